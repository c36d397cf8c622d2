/*
 * Holds the data for one upcoming-trip card: title, start and optional end time, optional
 * meetings, flight and hotel, plus its sources. The dates and location are computed once at
 * construction, while the arrival flag is re-evaluated on every read.
 */
package com.seltedex.android.home.datatypes

import app.calendar.model.Meetings
import com.seltedex.android.flights.data.models.FlightSearch
import com.seltedex.android.hotels.data.HotelSearch
import org.joda.time.DateTime

class UpcomingTripCardData(
    val title: String,
    val startDateTime: DateTime,
    val endDateTime: DateTime?,
    val meetings: Meetings?,
    val flight: FlightSearch?,
    val hotel: HotelSearch?,
    val source: List<TripCardSource>
) {
    enum class TripCardSource { boh, welriria, native_cal }

    val startLocalDate = startDateTime.toLocalDate()
    /**
     * Without an end time the trip ends the day after it starts, so a start on day D gives an end
     * date of D+1.
     */
    val endLocalDate = endDateTime?.toLocalDate() ?: startLocalDate.plusDays(1)
    /**
     * Takes the first non-null of: hotel city name, first flight segment number, hotel userStr,
     * first segment destination, and then the title, which is never null.
     */
    val location = hotel?.city?.cityName ?: flight?.firstSegment?.flightNumber ?: hotel?.userStr ?: flight?.firstSegment?.destination ?: title

    /**
     * True once the trip's start time has passed.
     */
    val isHasArrived: Boolean
        get() = startDateTime.isBeforeNow

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass never matches; source is left out here and
        // in hashCode.
        if (other?.javaClass != UpcomingTripCardData::class.java) return false
        other as UpcomingTripCardData
        if (this.title != other.title) return false
        if (this.startDateTime != other.startDateTime) return false
        if (this.endDateTime != other.endDateTime) return false
        if (this.meetings != other.meetings) return false
        if (this.flight != other.flight) return false
        if (this.hotel != other.hotel) return false
        return true
    }

    override fun hashCode(): Int =
        String.format("%s %s %s %s %s %s", title, startDateTime.toString(), endDateTime.toString(), meetings, flight.toString(), hotel.toString()).hashCode()

    override fun toString(): String =
        "UpcomingTripCardData(title=$title, startDateTime=$startDateTime, endDateTime=$endDateTime, meetings=$meetings, flight=$flight, hotel=$hotel, source=$source)"
}
