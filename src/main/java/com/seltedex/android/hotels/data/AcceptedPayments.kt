/*
 * Holds the list of accepted payment card strings.
 */
package com.seltedex.android.hotels.data

data class AcceptedPayments(
        val paymentCards: ArrayList<String>
)
