package com.seltedex.android.hotels.data

import f.d.f.a.c_2

/**
 * Both fields are non-null Kotlin types.
 */
data class Booker(
        @c_2("booking_label") val bookingLabel: String,
        @c_2("customer_service_phone") val customerServicePhone: String
)
