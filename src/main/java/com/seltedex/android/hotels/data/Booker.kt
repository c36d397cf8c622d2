/*
 * Holds the booking label and customer service phone, read by Gson from snake_case JSON keys.
 */
package com.seltedex.android.hotels.data

import com.google.gson.annotations.SerializedName

data class Booker(
        @SerializedName("booking_label") val bookingLabel: String,
        @SerializedName("customer_service_phone") val customerServicePhone: String
)
