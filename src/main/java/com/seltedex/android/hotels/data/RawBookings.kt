/*
 * Holds a bookings response parsed by Gson: bookings, hotels, currency, payment methods and amens.
 * getUpcomingTripCards keeps future bookings that are not cancelled. It turns each into a trip
 * card with the city of the first hotel whose mId matches the booking's hotelId.
 */
package com.seltedex.android.hotels.data

import com.seltedex.android.home.datatypes.UpcomingTripCardData

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

data class RawBookings constructor(
    @SerializedName("bookings")
    var bookings: List<RawHotelBooking>,
    @SerializedName("currency")
    var currency: Currency,
    @SerializedName("hotels")
    var hotels: List<Hotel>,
    @SerializedName("payment_methods")
    var paymentMethods: List<String>,
    @SerializedName("amens")
    var amens: List<String>
) {

  fun getUpcomingTripCards(fromAirport: String): List<UpcomingTripCardData> {
    // An empty airport string returns an empty list without looking at any booking.
    if (fromAirport.length == 0) {
      return ArrayList()
    } else {
      // Keeps only bookings whose check-in is after now and that are not cancelled.
      val upcomingBookings = ArrayList<RawHotelBooking>()
      for (booking in bookings) {
        val checkIn = DateTime(booking.checkIn)
        if (checkIn.isAfterNow() && !booking.cancelled) {
          upcomingBookings.add(booking)
        }
      }
      return upcomingBookings.map { upcomingBooking ->
        val hotelId = upcomingBooking.hotelId
        val hotelsForBooking = this.hotels.filter { it.mId.equals(hotelId) }
        // If no hotel matches, or the first match has no city, the card gets an empty city string;
        // later matches are never consulted.
        if (hotelsForBooking.isNotEmpty() && hotelsForBooking[0].getCity() != null) {
          val city = hotelsForBooking[0].getCity()
          upcomingBooking.toUpcomingTripCard(fromAirport, city)
        } else {
          upcomingBooking.toUpcomingTripCard(fromAirport, "")
        }
      }
    }
  }


}
