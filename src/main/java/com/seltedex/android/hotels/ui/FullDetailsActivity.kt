/*
 * A full-details screen that renders the hotel description as HTML, an amenities grid and, when
 * present, rental facts. onCreate reads the description and amenities from the intent extras, and
 * showFullDescription adds the amenities view and sets the text. bindRentalDetails then fills four
 * rows that share one item layout (an icon and a name) from the same extras bundle. The companion
 * keys are the contract for what a caller puts in that intent.
 */
package com.seltedex.android.hotels.ui

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.AppDateFormats
import com.seltedex.android.BaseActivity
import com.seltedex.android.R
import com.seltedex.android.hotels.util.HotelAmenity

class FullDetailsActivity : BaseActivity() {
    /**
     * The description and amenities are read in onCreate, and the rental values in
     * bindRentalDetails.
     */
    companion object {
        val EXTRA_HOTEL_DESCRIPTION = "extra_hotel_details"
        val hotelAmenitiesKey = "extra_hotel_amenities"
        val rentalTypeKey = "extra_rental_type"
        val rentalCapacityKey = "extra_rental_capacity"
        val rentalRoomsKey = "extra_rental_rooms"
        val rentalBathsKey = "extra_rental_baths"
    }

    /**
     * The rental type is read as is, so it can be null and leave the row's text empty while the
     * counts are nonzero.
     */
    fun bindRentalDetails(args: Bundle?) {
        val type = args?.getString(rentalTypeKey)
        // Bundle getters return 0 or 0.0 for missing keys. The non-null assertions below hold
        // because a null bundle returns early.
        val capacity = args?.getInt(rentalCapacityKey)
        val rooms = args?.getInt(rentalRoomsKey)
        val baths = args?.getDouble(rentalBathsKey)

        // Nothing to show without a bundle or when every rental value is zero
        if (args == null || (capacity == 0 && rooms == 0 && baths == 0.0)) {
            return
        }

        findViewById<View>(R.id.rental_details_container)?.visibility = View.VISIBLE

        val rentalTypeItem = findViewById<View>(R.id.rental_type_item)
        (rentalTypeItem?.findViewById<ImageView>(R.id.amenities_icon) as ImageView)
            .setImageResource(R.drawable.ic_house)
        (rentalTypeItem.findViewById<View>(R.id.amenities_name) as TextView)
            .text = type

        // getQuantityString picks the plural form from capacity and also formats the number in,
        // e.g. 1 selects the one form of R.plurals.guests.
        val rentalCapacityItem = findViewById<View>(R.id.rental_capacity_item)
        (rentalCapacityItem?.findViewById<ImageView>(R.id.amenities_icon) as ImageView)
            .setImageResource(R.drawable.ic_people)
        (rentalCapacityItem.findViewById<View>(R.id.amenities_name) as TextView)
            .text = resources.getQuantityString(R.plurals.guests, capacity!!, capacity)

        val rentalRoomsItem = findViewById<View>(R.id.rental_rooms_item)
        (rentalRoomsItem?.findViewById<ImageView>(R.id.amenities_icon) as ImageView)
            .setImageResource(R.drawable.ic_bed)
        (rentalRoomsItem.findViewById<View>(R.id.amenities_name) as TextView)
            .text = resources.getQuantityString(R.plurals.bedrooms, rooms!!, rooms)

        // Baths is a Double, e.g. 1.5, so it goes through formatQuantity with singular and plural
        // patterns instead of a plural resource.
        val rentalBathsItem = findViewById<View>(R.id.rental_baths_item)
        (rentalBathsItem?.findViewById<ImageView>(R.id.amenities_icon) as ImageView)
            .setImageResource(R.drawable.ic_water)
        (rentalBathsItem.findViewById<View>(R.id.amenities_name) as TextView)
            .text = AppDateFormats.formatQuantity(baths!!, "%1\$s Bathroom", "%1\$s Bathrooms")
    }

    /**
     * The column count for the grid built by AmenitiesFeesView.
     */
    private val amenitiesColumns = 2
    var amenities: ArrayList<HotelAmenity> = ArrayList<HotelAmenity>()
    var hotelDescription: String = ""

    /**
     * Each call adds another view to the holder; onCreate reaches it once, through
     * showFullDescription.
     */
    fun addAmenitiesFees() {
        (findViewById<View>(R.id.amenities_fees_holder) as FrameLayout).addView(AmenitiesFeesView(this, amenities, amenitiesColumns))
    }

    /**
     * The description goes through Html.fromHtml, so markup in it is rendered rather than shown as
     * text.
     */
    fun showFullDescription() {
        addAmenitiesFees()
        (findViewById<View>(R.id.hotel_details_full_summary) as TextView).text = Html.fromHtml(this.hotelDescription)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call in the methods below.
        setContentView(R.layout.activity_full_details)
        setupActionBar()
        setTitle(R.string.label_hotel_full_details)
        setNavigationIconRes(R.drawable.ic_closethin)
        val intent: Intent = this.intent
        val arguments = intent.extras
        // Without extras, the description stays empty and the amenities list stays empty, but both
        // are still shown. With extras, the description key must be present to pass the non-null
        // assertion.
        if (arguments != null) {
            hotelDescription = arguments.getString(EXTRA_HOTEL_DESCRIPTION)!!
            amenities = arguments.getSerializable(hotelAmenitiesKey) as ArrayList<HotelAmenity>
        }
        showFullDescription()

        // Gets the same bundle, which returns early when it is null.
        bindRentalDetails(arguments)
    }

}
