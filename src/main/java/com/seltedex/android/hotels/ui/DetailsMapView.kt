/*
 * Fills a hotel's location panel: it wires the directions and call buttons to listeners for the
 * hotel, shows a neighborhood name, a distance-from-you row and a nearby-place row. Everything
 * happens in one call to init, which looks up child views by id, so it only works once the
 * layout's children are inflated. Missing values fall back to a shared "N/A" text, and that same
 * text decides whether the distance row is hidden.
 */
package com.seltedex.android.hotels.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.hotels.booking.DialPhoneListener
import app.hotels.booking.OpenMapListener
import app.util.AppDateFormats
import app.util.DistanceUtils
import com.seltedex.android.R
import com.seltedex.android.discover.datatypes.ClientLocation
import com.seltedex.android.hotels.data.Hotel
import com.seltedex.android.hotels.data.NearestAirport
import com.seltedex.android.hotels.data.NearestPOI
import com.seltedex.android.util.LocaleUtils

/**
 * Displays Nearest Airport / POI, client to hotel distance, directions and call buttons
 */
class DetailsMapView(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs) {

    /**
     * Shown for missing values; init also searches the client-distance string for this exact text
     * to decide whether to hide that row.
     */
    private val notAvailableText = "N/A"

    /**
     * The neighborhood prefers the POI name over the airport name, and shows N/A when both are
     * null or the chosen name is empty.
     */
    fun init(
        hotel: Hotel,
        hotelPois: NearestPOI?,
        hotelNearestAirport: NearestAirport?,
        distance: Double?,
        clientLocation: ClientLocation?,
        distanceToMeetingMiles: Double,
        closestMeetingTitle: String
    ) {
        findViewById<View>(R.id.directions_wrapper)!!.setOnClickListener(OpenMapListener(this, hotel))
        findViewById<View>(R.id.call_wrapper)!!.setOnClickListener(DialPhoneListener(this, hotel))

        val neighborhoodName = hotelPois?.name ?: hotelNearestAirport?.name
        val neighborhood = findViewById<TextView>(R.id.neighborhood)
        neighborhood.text = orNotAvailable(neighborhoodName)

        val distanceFromYouWrapper = findViewById<View>(R.id.distance_from_you_wrapper)
        val distanceFromYou = findViewById<TextView>(R.id.distance_from_you)
        val POIsInfo = findViewById<TextView>(R.id.pois_text)
        val POIsWrapper = findViewById<View>(R.id.pois_text_wrapper)

        // Precedence is client location first, then the supplied distance, and N/A only when both
        // are null.
        val distanceFromClient = when {
            // distance from the client's own location
            clientLocation != null -> distanceToUserLocationText(hotel, clientLocation)
            distance != null -> distanceText(distance)
            else -> getNA()
        }

        // INVISIBLE keeps the row's space in the layout, unlike the GONE used for the POI row
        // below.
        if (distanceFromClient.contains(notAvailableText)) {
            distanceFromYouWrapper.visibility = View.INVISIBLE
        } else {
            distanceFromYou.text = distanceFromClient
        }

        // A positive meeting distance takes priority over the POI; zero or a negative value falls
        // through to the POI branch.
        if (distanceToMeetingMiles > 0) {
            POIsWrapper.visibility = View.VISIBLE
            val poiString = AppDateFormats.formatRoundedWithUnit("mi", distanceToMeetingMiles) as? String
            POIsInfo.text = "$poiString from $closestMeetingTitle"
        } else if (hotelPois != null) {
            POIsWrapper.visibility = View.VISIBLE
            // The POI distance is divided by 1609 to express it in miles, e.g. 3218 gives 2.0
            // before rounding.
            val poiText = AppDateFormats.formatRoundedWithUnit("mi", hotelPois.distance / 1609) as? String
            POIsInfo.text = "$poiText from " + hotelPois.name
        } else {
            POIsWrapper.visibility = View.GONE
        }
    }

    /**
     * Passes the hotel and client coordinates to DistanceUtils with the IMPERIAL setting and
     * labels the result in miles.
     */
    private fun distanceToUserLocationText(hotel: Hotel, location: ClientLocation): String {
        val distanceMiles = DistanceUtils.distanceBetween(
            LocaleUtils.IMPERIAL,
            hotel.location.latitude, hotel.location.longitude,
            location.latitude, location.longitude
        )
        return "${AppDateFormats.formatRoundedWithUnit("mi", distanceMiles) as? String} from you"
    }

    private fun distanceText(distance: Double): String {
        return "${AppDateFormats.formatRoundedWithUnit("mi", distance) as? String} from you"
    }

    /**
     * Public accessor for the same placeholder used by orNotAvailable and the hide check in init.
     */
    fun getNA(): String {
        return notAvailableText
    }

    fun orNotAvailable(byAirportOrPOI: String?): String {
        if (byAirportOrPOI.isNullOrEmpty()) {
            return notAvailableText
        } else {
            return byAirportOrPOI
        }
    }
}
