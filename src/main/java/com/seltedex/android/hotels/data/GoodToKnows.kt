/*
 * Groups a hotel's check-in and check-out times, room count, type, fees, smoking rule and
 * payments; only numRooms is non-null.
 */
package com.seltedex.android.hotels.data

data class GoodToKnows(
        val checkInTime: String?,
        val checkOutTime: String?,
        val numRooms: Int,
        val hotelType: String?,
        val fees: Fees?,
        val smoking: String?,
        val acceptedPayments: AcceptedPayments?
)
