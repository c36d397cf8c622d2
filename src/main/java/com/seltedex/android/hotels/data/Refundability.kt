/*
 * Pairs a refundability type with its data, which Gson maps by field name.
 */
package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

data class Refundability(
    @SerializedName("refundability_type")
    val type: String,
    val data: RefunabilityData)
