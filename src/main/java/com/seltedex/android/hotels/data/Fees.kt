/*
 * Holds a hotel's required and optional fees as two string-to-string maps.
 */
package com.seltedex.android.hotels.data

data class Fees(
        val required: HashMap<String, String>,
        val optional: HashMap<String, String>)
