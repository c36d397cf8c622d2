package com.seltedex.android.hotels.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.hotels.booking.DateParser
import app.hotels.booking.ReviewsLinkClickListener
import app.util.AppDateFormats
import app.util.TimeFormatter
import com.seltedex.android.SeltedexApplication
import com.seltedex.android.R
import com.seltedex.android.hotels.data.Hotel
import com.seltedex.android.hotels.data.HotelSearch
import com.seltedex.android.hotels.data.Reviews
import com.seltedex.android.util.LocaleUtils
import java.util.Date

/**
 * class AirBnBReviewsView - Author summary displaying latest Airbnbreview
 */
class AirBnBReviewsView constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    var author = ""
    var lastModified = ""
    var text = ""
    var viewAllReviewsUrl = ""

    var authorTV: TextView? = null
    var contentTV: TextView? = null
    var postedTV: TextView? = null
    var viewAllButton: Button? = null

    /**
     * Forces the view to populate all the TextViews from the given reviews.
     *
     * @param reviews      The Reviews object associated with the current hotel
     * @param search       The latest HotelSearch query
     * @param hotel        The currently selected hotel
     */
    fun populate(reviews: Reviews?, search: HotelSearch?, hotel: Hotel) {
        // A null Reviews, a null list or an empty list all end in the else branch, which hides the
        // whole view.
        val airbnbreviewall = reviews?.getAirbnbReviewContent()

        if (airbnbreviewall != null && !airbnbreviewall.isEmpty()) {
            // Grab the references to our view objects so we don't have to
            // have lots of duplicate calls to findViewById
            authorTV = findViewById<View>(R.id.author) as TextView
            contentTV = findViewById<View>(R.id.seltedex_review_text) as TextView
            postedTV = findViewById<View>(R.id.date_posted) as TextView

            viewAllButton = findViewById<View>(R.id.view_all_airbnb_reviews) as Button

            // Only the first review is shown. The list is known to be non-empty at this point.
            val airbnbreview = airbnbreviewall[0]
            (authorTV as TextView).text = airbnbreview.getAuthor()
            (contentTV as TextView).text = airbnbreview.getContentsummary()

            // reviews cannot be null here, because the review list came from it. The posted date
            // is taken from reviews, not from the single review, and the cast throws if getDate()
            // is null or not a String.
            val postedDate = DateParser.parseDate(reviews!!.getDate() as String)
            (postedTV as TextView).text = TimeFormatter.formatRelativeTime(postedDate, SeltedexApplication
                    .instance)

            val url = buildReviewsUrl(search, hotel)
            (viewAllButton as Button).setOnClickListener(
                    ReviewsLinkClickListener(this, url))
        } else {
            // GONE removes the view from layout, so it takes no space.
            visibility = GONE
        }
    }

    /**
     * Returns the URL of the reviews section of the booking page for the given hotel.
     *
     * @param search       The latest HotelSearch query
     * @param hotel        The currently selected hotel
     */
    fun buildReviewsUrl(search: HotelSearch?, hotel: Hotel?): String {
        val uriBuilder = Uri.Builder()
        // search must be non-null. The Long cast throws on null, and the !! on the next line
        // relies on that. Both values are epoch milliseconds, as Date(Long) expects.
        val checkIn = Date(search?.checkIn as Long)
        val checkOut = Date(search!!.checkOut)

        val dataStore = SeltedexApplication.dataStore

        uriBuilder
                .scheme(dataStore.getScheme())
                .encodedAuthority(dataStore.getAuthority())
                .appendEncodedPath("hotelbook_stub/")
                .appendQueryParameter("check_in", AppDateFormats.isoDate.format(checkIn))
                .appendQueryParameter("check_out", AppDateFormats.isoDate.format(checkOut))
                .appendQueryParameter("click_source", "android")
                .appendQueryParameter("hotel_id", hotel?.getId())
                .appendQueryParameter("country", LocaleUtils.getCountryCode())
                .appendQueryParameter("hotel_pax", search.guestCount.toString())
                .appendQueryParameter("language", "en")
                .appendQueryParameter("position", "0")
                .appendQueryParameter("provider_code", hotel?.getBasicReviewInfo()?.provider)
                .appendQueryParameter("rooms", search.roomCount.toString())
                .fragment("reviews")

        return uriBuilder.build().toString()
    }
}
