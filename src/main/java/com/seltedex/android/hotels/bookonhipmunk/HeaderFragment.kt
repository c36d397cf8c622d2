/*
 * Shows a hotel header with its name, background image, dates-and-guests summary and a perks view.
 * Each setter stores its value and at once tries to bind it to the view. Each bind method returns
 * early while its view or value is still null, so setters called before onCreateView only store
 * data. onCreateView looks up the views and then runs all three binds, so values set earlier
 * appear once the layout exists, and values set later are bound directly. The stored fields are
 * the only state shared between the setters and the view lifecycle.
 */
package com.seltedex.android.hotels.bookonhipmunk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseFragment
import app.hotel.helpers.BookingViews
import com.seltedex.android.R
import com.seltedex.android.hotels.data.HotelSearch
import com.seltedex.android.metrics.newrelic.NewRelicHelper
import com.squareup.picasso.Picasso

class HeaderFragment : BaseFragment() {
    private var hotelNameLabel: TextView? = null
    private var bookingInfoLabel: TextView? = null
    private var backgroundImage: ImageView? = null
    private var perksView: View? = null

    private var hotelName: String? = null
    private var imageUrl: String? = null
    private var hotelSearch: HotelSearch? = null

    fun setHotelSearch(hotelSearch: HotelSearch) {
        this.hotelSearch = hotelSearch
        updateBookingInfo()
    }

    fun setImageUrl(imageUrl: String) {
        this.imageUrl = imageUrl
        loadBackgroundImage()
    }

    fun setHotelName(hotelName: String) {
        this.hotelName = hotelName
        bindHotelName()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_hotel_boh_header, container, false).apply {
        // These casts throw if the layout lacks one of these ids or holds a different view type
        // there.
        hotelNameLabel = findViewById<View>(R.id.hotel_name_label) as TextView
        bookingInfoLabel = findViewById<View>(R.id.hotel_booking_info_label) as TextView
        backgroundImage = findViewById<View>(R.id.hotel_background) as ImageView
        perksView = findViewById(R.id.smb_perks)

        bindHotelName()
        loadBackgroundImage()
        updateBookingInfo()
    }

    /**
     * Load the hotel background image into the corresponding view.
     */
    fun loadBackgroundImage() {
        // Local copies let the compiler smart-cast these mutable properties after the null check.
        val backgroundImage = this.backgroundImage
        val imageUrl = this.imageUrl
        if (backgroundImage == null || imageUrl == null) return

        try {
            // Picasso loads the image asynchronously and shows the placeholder until it arrives.
            Picasso.with(context).load(imageUrl).apply {
                placeholder(R.drawable.placeholder)
                into(backgroundImage)
            }
        } catch (ex: Exception) {
            // Joins the hotel name, the failure message and the URL with no separators.
            NewRelicHelper.recordException(Exception("$hotelName${ex.message}$imageUrl"))
        }
    }

    /**
     * Load the hotel name into the corresponding label.
     */
    fun bindHotelName() {
        val hotelNameLabel = this.hotelNameLabel
        val hotelName = this.hotelName
        if (hotelNameLabel == null || hotelName == null) return
        hotelNameLabel.text = hotelName
    }

    /**
     * Load the booking information into the corresponding label.
     */
    fun updateBookingInfo() {
        val bookingInfoLabel = this.bookingInfoLabel
        val hotelSearch = hotelSearch
        if (bookingInfoLabel == null || hotelSearch == null) return
        // The fragment's activity is null while it is detached, and it is passed on as it is.
        val activity = activity

        bookingInfoLabel.text = BookingViews.formatDatesAndGuests(
            activity,
            hotelSearch.checkIn,
            hotelSearch.checkOut,
            hotelSearch.roomCount,
            hotelSearch.guestCount
        )
    }

    /**
     * Hide or show the perks view.
     */
    fun setPerksVisible(visible: Boolean) {
        // INVISIBLE keeps the view's layout space; before onCreateView this does nothing.
        perksView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
