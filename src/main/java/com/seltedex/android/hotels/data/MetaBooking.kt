/*
 * Carries one hotel booking as Gson reads it from snake_case JSON, and formats it for display. The
 * two text properties read the app's resources and date formats each time they are accessed,
 * through SeltedexApplication.instance.
 */
package com.seltedex.android.hotels.data

import com.seltedex.android.SeltedexApplication
import com.seltedex.android.R
import app.util.AppDateFormats
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Represents the booking info for a hotel.
 */
data class MetaBooking(
    @SerializedName("booking_source") val provider: String,

    @SerializedName("confirmation_code")
    var confirmationCode: String = "",
    @SerializedName("booking_date")
    val bookingDate: String,
    @SerializedName("check_in") val checkIn: String,
    @SerializedName("check_out") val checkOut: String,
    @SerializedName("hotel_name") val hotelName: String,
    @SerializedName("hotel_id") val hotelId: String,
    @SerializedName("hotel_thumbnail") val thumbNail: String?,
    @SerializedName("nguests") val nGuests: Int,
    @SerializedName("nrooms") val nRooms: Int,
    @SerializedName("currency") val currency: String,
    @SerializedName("daily_rate") val dailyRate: String,
    @SerializedName("total") val total: String,
    @SerializedName("business") val isBusinessSearch: kotlin.Boolean
) {

    /**
     * Check-in and check-out are parsed as date-time strings, each shown as weekday, month and
     * day, and joined with a dash.
     */
    val formattedDates: String
        get() = AppDateFormats.weekdayMonthDay.format(DateTime(checkIn).millis) + " - " +
            AppDateFormats.weekdayMonthDay.format(DateTime(checkOut).millis)

    val formattedRoomGuests: String
        get() {
            val resources = SeltedexApplication.instance.resources
            // Each count picks its plural form and also fills it in. For example, 1 room and 2
            // guests are joined with a comma.
            return resources.getQuantityString(R.plurals.rooms, nRooms, nRooms) + ", " +
                SeltedexApplication.instance.resources.getQuantityString(R.plurals.guests, nGuests, nGuests)
        }
}
