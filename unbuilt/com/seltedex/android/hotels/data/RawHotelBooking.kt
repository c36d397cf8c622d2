package com.seltedex.android.hotels.data

import com.seltedex.android.flights.data.models.FlexibleDate
import com.seltedex.android.flights.data.models.FlightSearch
import com.seltedex.android.home.datatypes.UpcomingTripCardData
import f.d.f.a.c_2
import org.joda.time.DateTime

/**
 * Response model for one hotel booking; each field maps to the JSON key given in its annotation.
 * Fields typed Any are kept untyped so any JSON shape for them still parses.
 */
data class RawHotelBooking(@c_2("hotel_pid") val hotelPid: String, @c_2("check_in") val checkIn: String, @c_2("check_out") val checkOut: String, @c_2("nadults") val nadults: Int, @c_2("is_yelp") val isYelp: Boolean, @c_2("customer_service_reservation_code") val customerServiceReservationCode: Any, @c_2("checkin_instructions") val checkinInstructions: String, @c_2("currency") val currency: String, @c_2("yelp_order_id") val yelpOrderId: Boolean, @c_2("room_type_description_long") val roomTypeDescriptionLong: String, @c_2("room_description") val roomDescription: String, @c_2("booking_confirmation_codes") val bookingConfirmationCodes: List<String>, @c_2("backend") val backend: String, @c_2("user_id") val userId: String, @c_2("nguests") val nguests: Int, @c_2("old_billing_text") val oldBillingText: Any, @c_2("id") val id: String, @c_2("lname") val lname: String, @c_2("billing_mode") val billingMode: String, @c_2("card_info") val cardInfo: CardInfo, @c_2("fname") val fname: String, @c_2("refundable") val refundable: Boolean, @c_2("customer_service_ticket") val customerServiceTicket: Any, @c_2("nrooms") val nrooms: Int, @c_2("yelp_refunded") val yelpRefunded: Boolean, @c_2("bed_type_description") val bedTypeDescription: String, @c_2("created_tz_offset") val createdTzOffset: Int, @c_2("cancel_policy") val cancelPolicy: String, @c_2("old_cancel_policy") val oldCancelPolicy: Any, @c_2("price") val price: Price, @c_2("converted_price") val convertedPrice: ConvertedPrice, @c_2("cancel_code_text") val cancelCodeText: String, @c_2("hotel_id") val hotelId: String, @c_2("api_cancellable") val apiCancellable: Boolean, @c_2("phone") val phone: String, @c_2("bcc_email") val bccEmail: Any, @c_2("booking_confirmation_code") val bookingConfirmationCode: String, @c_2("credit_card_id") val creditCardId: String, @c_2("backend_id") val backendId: String, @c_2("receipt_url") val receiptUrl: String, @c_2("created") val created: String, @c_2("mobile") val mobile: Boolean, @c_2("arranged_by") val arrangedBy: Any, @c_2("customer_service") val customerService: Any, @c_2("hotel_policy") val hotelPolicy: String, @c_2("nchildren") val nchildren: Int, @c_2("customer_service_phone") val customerServicePhone: String, @c_2("booking_email") val bookingEmail: String, @c_2("booking_code_text") val bookingCodeText: String, @c_2("short_description") val shortDescription: String, @c_2("booker") val booker: Booker, @c_2("split_taxes_fees") val splitTaxesFees: Boolean, @c_2("cancelled") val cancelled: Boolean, @c_2("cancel_confirmation_code") val cancelConfirmationCode: String, @c_2("billing_text") val billingText: String) {
    fun toUpcomingTripCard(fromAirport: String, cityName: String): UpcomingTripCardData {
        // Joda DateTime parses checkIn and checkOut as ISO-8601 strings, so a value in another
        // format throws IllegalArgumentException here and no card is built. Only the epoch millis
        // are kept for the flight search dates.
        val fromDate = DateTime(checkIn).millis
        val toDate = DateTime(checkOut).millis
        // The card is tagged with a single source, boh, so it is always attributed to this hotel
        // booking path.
        val sources = listOf(UpcomingTripCardData.TripCardSource.boh)

        // Departure and return times are left null. The flight search goes from fromAirport to
        // cityName on the check-in and check-out days with zero flexibility on both sides, and its
        // final flag is always true.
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
