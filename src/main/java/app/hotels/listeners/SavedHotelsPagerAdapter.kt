/*
 * Pages through a user's saved hotels, at most eight at a time, and lets the user remove a
 * favorite or open a hotel for the coming weekend. Pages come from getVisibleHotels, which returns
 * either the raw list or a filtered copy that refreshList rebuilds from the saved list, the shared
 * removedHotels id set and the optional city filter. removeFavorite and setCityFilter both change
 * that state and then call refreshList, which calls notifyDataSetChanged. Because getItemPosition
 * returns POSITION_NONE, every page is then rebuilt. The listener is told about each removal and
 * whenever the list is empty.
 */
package app.hotels.listeners

import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.base.RoundedCornerTransform
import app.experiments.DashboardAnalyticsKt.trackDashboardClick
import com.seltedex.android.R
import com.seltedex.android.hotels.data.HotelSearch
import com.seltedex.android.hotels.data.SavedHotel
import com.seltedex.android.hotels.service.FavoriteHotelsService
import com.seltedex.android.hotels.ui.HotelInfoActivity
import com.seltedex.android.hotels.ui.HotelResultsFragment
import com.seltedex.android.hotels.ui.RatingInfo
import com.seltedex.android.hotels.ui.StarRatingView
import com.seltedex.android.service.TripsJobService
import com.seltedex.android.util.CalendarUtils
import com.squareup.picasso.Picasso
import java.util.HashSet

class SavedHotelsPagerAdapter(
    val context: Context,
    val savedHotels: List<SavedHotel>?,
    val removedHotels: HashSet<String>,
    val listener: SavedHotelsListener?) : PagerAdapter() {

    /**
     * Only refreshList writes this list. It replaces savedHotels once a filter or removal exists,
     * and it stays null until refreshList has run.
     */
    private var filteredHotels: List<SavedHotel>? = null
    /**
     * getCount applies this cap, so with 12 visible hotels only the first 8 become pages.
     */
    private val maxItems = 8
    /**
     * Null means no city filter. setCityFilter maps the all-locations label to null.
     */
    private var cityFilter: String? = null

    interface SavedHotelsListener {
        fun onHotelRemoved(hotel: SavedHotel?)
        fun onListEmpty()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Besides the tag match, a page whose hotel id is in removedHotels no longer matches, so a
        // removed hotel's old view is not reused.
        return view.tag != null && view.tag == (`object` as View).tag &&
                !removedHotels.contains(view.tag.toString())
    }

    fun removeFavorite(hotel: SavedHotel?) {
        // Ask the favorites service to unfavorite the hotel
        val removeFavoriteIntent = Intent(context, FavoriteHotelsService::class.java)
        // The extras carry the favorite id with is-favorited set to false, plus the trip id,
        // rather than the hotel id.
        removeFavoriteIntent.putExtra("update-favorite-hotels", true)
        removeFavoriteIntent.putExtra(
            "favorite-hotel-id", hotel?.favoriteId)
        removeFavoriteIntent.putExtra(
            "is-favorited", false)
        removeFavoriteIntent.putExtra(TripsJobService.tripIdKey, hotel?.tripId)
        context.startService(removeFavoriteIntent)

        // A null hotel or hotel id becomes the string "null" here.
        val savedHotelId = hotel?.hotelId.toString()
        // The listener runs before the id is added to removedHotels and before refreshList
        // rebuilds the pages.
        listener?.onHotelRemoved(hotel)
        removedHotels.add(savedHotelId)
        refreshList()
    }

    fun getVisibleHotels(): List<SavedHotel>? {
        // The unfiltered list is used only while no city filter is set and nothing has been
        // removed. Otherwise the last list built by refreshList is used.
        if ((cityFilter.isNullOrEmpty()) && removedHotels.isEmpty()) {
            return savedHotels
        } else {
            return filteredHotels
        }
    }

    fun refreshList() {
        savedHotels?.let {
            val newList = mutableListOf<SavedHotel>()
            for (hotel in it) {
                // A hotel is kept only if its id is not in removedHotels and, when a city filter
                // is set, its locationName equals that filter. For example, with the filter Paris,
                // both a removed Paris hotel and any Lyon hotel are dropped.
                val excludeDeleted = removedHotels.contains(hotel.hotelId)
                val excludeFiltered = cityFilter != null && hotel.locationName != cityFilter
                if (!excludeDeleted && !excludeFiltered) {
                    newList.add(hotel)
                }
            }
            filteredHotels = newList
        } ?: run {
            // With no saved list there is nothing to filter, so the visible list becomes null and
            // getCount returns zero.
            filteredHotels = null
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        val count = getVisibleHotels()?.size ?: 0
        // Every count query that finds no visible hotels notifies the listener, so it can be told
        // more than once.
        if (count == 0) listener?.onListEmpty()
        // Show at most maxItems hotels
        return Math.min(count, maxItems)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // position indexes the visible list, which getCount caps at maxItems, so only the first
        // eight entries are ever requested.
        val hotel: SavedHotel? = getVisibleHotels()?.let { it[position] }

        val layoutInflater = LayoutInflater.from(context)
        val hotelView = layoutInflater.inflate(
                R.layout.row_saved_hotel,
                container,
                false)
        // Tagging with hotelId lets isViewFromObject match this page and exclude it once the id is
        // in removedHotels.
        hotelView.tag = hotel?.hotelId

        val hotelNameLabel = hotelView.findViewById<View>(R.id.hotel_name_label) as TextView
        hotelNameLabel.setText(hotel?.hotelName)

        val thumbnailUrl = hotel?.thumbnailUrl
        val hotelThumbnail = hotelView.findViewById<View>(R.id.hotel_thumbnail) as ImageView
        if (!thumbnailUrl.isNullOrEmpty()) {
            val builder = Picasso.with(context).load(hotel?.thumbnailUrl)
                .placeholder(R.drawable.no_thumbnail)
                .fit()
                .transform(RoundedCornerTransform())
            builder.into(hotelThumbnail)
        } else {
            val builder = Picasso.with(context).load(R.drawable.no_thumbnail)
                .fit()
                .transform(RoundedCornerTransform())
            builder.into(hotelThumbnail)
        }

        val hotelStarRatingView =
                hotelView.findViewById<View>(R.id.hotel_star_rating_view) as StarRatingView
        hotelStarRatingView.setStars(hotel?.starRating ?: 0.0)

        // RatingInfo is given twice the reviews rating
        val hotelRatingBar = hotelView.findViewById<View>(R.id.hotel_review_score) as RatingInfo
        hotelRatingBar.setRating(2*(hotel?.reviewsRating ?: 0.0))

        val distanceText = hotelView.findViewById<View>(R.id.hotel_distance_label) as TextView
        // INVISIBLE keeps the label's layout space when there is no distance text.
        if (hotel?.poiDistanceText.isNullOrEmpty()) {
            distanceText.visibility = View.INVISIBLE
        } else {
            distanceText.visibility = View.VISIBLE
            distanceText.text = hotel?.poiDistanceText
        }

        val favoriteButton = hotelView.findViewById<View>(R.id.favorite_button) as ImageButton
        favoriteButton.setOnClickListener(SavedHotelRemoveListener(this, hotel))

        hotelView.findViewById<View>(R.id.root).setOnClickListener(
                SavedHotelOpenListener(this, hotel))
        container.addView(hotelView)
        return hotelView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun searchUpcomingWeekend(hotel: SavedHotel?) {
        trackDashboardClick("saved_hotel")

        val upcomingSaturday = CalendarUtils.getUpcomingSaturday()
        val builder = HotelSearch.Builder()
        // The search uses locationName as the destination, while the city_name extra below carries
        // cityName. Both the hotel and its locationName must be non-null here.
        val search = builder.where(hotel!!.locationName!!)
                .checkIn(upcomingSaturday.timeInMillis)
                .checkOut(CalendarUtils.getNextDay(upcomingSaturday).timeInMillis)
                .guestCount(2)
                .roomCount(1)
                .isBusiness(false)
                .build()

        val hotelIntent = Intent(context, HotelInfoActivity::class.java)
        hotelIntent.putExtra("HotelInfoFragment.EXTRA.HotelId", hotel.hotelId)
        hotelIntent.putExtra("HotelInfoFragment.EXTRA.HOTEL_KIND", hotel.kind)
        hotelIntent.putExtra("HotelInfoFragment.EXTRA.SearchSpec", search)
        hotelIntent.putExtra(HotelResultsFragment.EXTRA_COUNTRY_CODE, hotel.countryCode)
        hotelIntent.putExtra("city_name", hotel.cityName)
        hotelIntent.putExtra("activity_show_enter_animation", true)
        context.startActivity(hotelIntent)
    }

    fun setCityFilter(cityName: String) {
        cityFilter = cityName
        // Choosing the all-locations entry clears the filter instead of matching a city with that
        // name.
        if (cityFilter.equals(context.getString(R.string.all_locations_item))) {
            cityFilter = null
        }
        refreshList()
    }

    override fun getItemPosition(`object`: Any): Int {
        // Every page is recreated whenever the data set changes
        return PagerAdapter.POSITION_NONE
    }
}
