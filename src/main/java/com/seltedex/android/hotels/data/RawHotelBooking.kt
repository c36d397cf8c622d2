/*
 * Holds one hotel booking as read from JSON and turns it into the card that lists an upcoming
 * trip. Gson fills the fields by the names in each SerializedName annotation. toUpcomingTripCard
 * then parses the check-in and check-out strings with Joda-Time. It uses them both as DateTime
 * values and as epoch milliseconds inside a FlightSearch. The record and the card share no state,
 * so the method can be called any number of times.
 */
package com.seltedex.android.hotels.data

import com.seltedex.android.flights.data.models.FlexibleDate
import com.seltedex.android.flights.data.models.FlightSearch
import com.seltedex.android.home.datatypes.UpcomingTripCardData
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Gson sets these fields by reflection, so a key missing from the JSON can leave a field null even
 * though its Kotlin type is non-null. Fields typed Any take whatever Gson builds for that JSON
 * value, such as a string, a number or a map.
 */
data class RawHotelBooking(@SerializedName("hotel_pid") val hotelPid: String, @SerializedName("check_in") val checkIn: String, @SerializedName("check_out") val checkOut: String, @SerializedName("nadults") val nadults: Int, @SerializedName("is_yelp") val isYelp: Boolean, @SerializedName("customer_service_reservation_code") val customerServiceReservationCode: Any, @SerializedName("checkin_instructions") val checkinInstructions: String, @SerializedName("currency") val currency: String, @SerializedName("yelp_order_id") val yelpOrderId: Boolean, @SerializedName("room_type_description_long") val roomTypeDescriptionLong: String, @SerializedName("room_description") val roomDescription: String, @SerializedName("booking_confirmation_codes") val bookingConfirmationCodes: List<String>, @SerializedName("backend") val backend: String, @SerializedName("user_id") val userId: String, @SerializedName("nguests") val nguests: Int, @SerializedName("old_billing_text") val oldBillingText: Any, @SerializedName("id") val id: String, @SerializedName("lname") val lname: String, @SerializedName("billing_mode") val billingMode: String, @SerializedName("card_info") val cardInfo: CardInfo, @SerializedName("fname") val fname: String, @SerializedName("refundable") val refundable: Boolean, @SerializedName("customer_service_ticket") val customerServiceTicket: Any, @SerializedName("nrooms") val nrooms: Int, @SerializedName("yelp_refunded") val yelpRefunded: Boolean, @SerializedName("bed_type_description") val bedTypeDescription: String, @SerializedName("created_tz_offset") val createdTzOffset: Int, @SerializedName("cancel_policy") val cancelPolicy: String, @SerializedName("old_cancel_policy") val oldCancelPolicy: Any, @SerializedName("price") val price: Price, @SerializedName("converted_price") val convertedPrice: ConvertedPrice, @SerializedName("cancel_code_text") val cancelCodeText: String, @SerializedName("hotel_id") val hotelId: String, @SerializedName("api_cancellable") val apiCancellable: Boolean, @SerializedName("phone") val phone: String, @SerializedName("bcc_email") val bccEmail: Any, @SerializedName("booking_confirmation_code") val bookingConfirmationCode: String, @SerializedName("credit_card_id") val creditCardId: String, @SerializedName("backend_id") val backendId: String, @SerializedName("receipt_url") val receiptUrl: String, @SerializedName("created") val created: String, @SerializedName("mobile") val mobile: Boolean, @SerializedName("arranged_by") val arrangedBy: Any, @SerializedName("customer_service") val customerService: Any, @SerializedName("hotel_policy") val hotelPolicy: String, @SerializedName("nchildren") val nchildren: Int, @SerializedName("customer_service_phone") val customerServicePhone: String, @SerializedName("booking_email") val bookingEmail: String, @SerializedName("booking_code_text") val bookingCodeText: String, @SerializedName("short_description") val shortDescription: String, @SerializedName("booker") val booker: Booker, @SerializedName("split_taxes_fees") val splitTaxesFees: Boolean, @SerializedName("cancelled") val cancelled: Boolean, @SerializedName("cancel_confirmation_code") val cancelConfirmationCode: String, @SerializedName("billing_text") val billingText: String) {
    // Builds the card from the check-in and check-out dates alone, together with the two
    // arguments. Every other booking field is ignored, and fromAirport and cityName are passed
    // through without checks.
    fun toUpcomingTripCard(fromAirport: String, cityName: String): UpcomingTripCardData {
        // DateTime(String) parses an ISO-8601 text and throws IllegalArgumentException if it
        // cannot. A text with no offset is read in the device's default time zone, so the millis
        // depend on that zone.
        val fromDate = DateTime(checkIn).millis
        val toDate = DateTime(checkOut).millis
        // The card is always tagged with this one source entry.
        val sources = listOf(UpcomingTripCardData.TripCardSource.boh)

        // The same check-in and check-out texts are parsed again here as DateTime values. The
        // FlightSearch runs from fromAirport to cityName, using the millis from above, while both
        // null slots stay empty.
        return UpcomingTripCardData(
                cityName,
                DateTime(checkIn),
                DateTime(checkOut),
                null,
                FlightSearch(fromAirport, cityName, FlexibleDate(fromDate, 0, 0), FlexibleDate(toDate, 0, 0), true),
                null,
                sources)
    }
}
