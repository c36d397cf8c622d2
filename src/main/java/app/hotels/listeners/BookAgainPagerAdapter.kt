/*
 * Builds one ViewPager page per hotel in a nullable list by inflating a saved-hotel row and
 * filling in the name, thumbnail, star rating and review score, while hiding the distance label
 * and favorite button. Each page view is tagged with its hotel's id, and isViewFromObject pairs
 * pages with items by that tag. The root of each page gets a HotelClickListener built from this
 * adapter and its hotel. searchUpcomingWeekend builds a one-night weekend search for a hotel and
 * opens HotelInfoActivity with it.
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
import com.seltedex.android.hotels.data.Hotel
import com.seltedex.android.hotels.data.HotelSearch
import com.seltedex.android.hotels.ui.HotelInfoActivity
import com.seltedex.android.hotels.ui.HotelResultsFragment
import com.seltedex.android.hotels.ui.RatingInfo
import com.seltedex.android.hotels.ui.StarRatingView
import com.seltedex.android.util.CalendarUtils
import com.squareup.picasso.Picasso

class BookAgainPagerAdapter(
    val context: Context, val hotels: List<Hotel>?) : PagerAdapter() {

    /**
     * A page matches only when both tags are equal and non-null, so a hotel without an id never
     * matches its own page view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view.tag != null && view.tag == (`object` as View).tag
    }

    override fun getCount(): Int {
        // A null hotel list yields zero pages rather than an error.
        return hotels?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val hotel = hotels?.get(position)

        val layoutInflater = LayoutInflater.from(context)
        val hotelView = layoutInflater.inflate(
            R.layout.row_saved_hotel,
            container,
            false)
        // isViewFromObject compares this id tag, so pages are tied to hotels by id rather than by
        // position.
        hotelView.tag = hotel?.id

        val hotelNameLabel = hotelView.findViewById<View>(R.id.hotel_name_label) as TextView
        hotelNameLabel.setText(hotel?.name)

        val thumbnailUrl = hotel?.thumbnail
        val hotelThumbnail = hotelView.findViewById<View>(R.id.hotel_thumbnail) as ImageView
        // A missing or empty URL loads the placeholder drawable directly, so every page gets an
        // image with the same fit and rounded corners.
        if (thumbnailUrl != null && !thumbnailUrl.isNullOrEmpty()) {
            val builder = Picasso.with(context).load(hotel?.thumbnail)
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
        // A missing hotel or star value shows zero stars.
        hotelStarRatingView.setStars(hotel?.getIndustryStars() ?: 0.0)

        // RatingInfo is given twice the mean review rating
        val hotelRatingBar = hotelView.findViewById<View>(R.id.hotel_review_score) as RatingInfo
        // For example, a mean of 4.5 becomes 9.0, and a missing review block gives 0.0.
        hotelRatingBar.setRating(2*(hotel?.basicReviewInfo?.meanRating ?: 0.0))

        val distanceText = hotelView.findViewById<View>(R.id.hotel_distance_label) as TextView
        // TODO!!!! Do we need to do this?
        distanceText.setVisibility(View.GONE)

        val favoriteButton = hotelView.findViewById<View>(R.id.favorite_button) as ImageButton
        favoriteButton.setVisibility(View.INVISIBLE)

        hotelView.findViewById<View>(R.id.root).setOnClickListener(HotelClickListener(this, hotel))
        // The view is added to the container here and is also returned as the page key, so
        // destroyItem removes this same view.
        container.addView(hotelView)
        return hotelView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun searchUpcomingWeekend(hotel: Hotel?) {
        trackDashboardClick("book_again")

        val upcomingSaturday = CalendarUtils.getUpcomingSaturday()

        val builder = HotelSearch.Builder()
        // Check-in is the upcoming Saturday and check-out the following day, for two guests in one
        // room, not business travel. The hotel and its city must be non-null here.
        val search = builder.where(hotel!!.city!!)
                .checkIn(upcomingSaturday.timeInMillis)
                .checkOut(CalendarUtils.getNextDay(upcomingSaturday).timeInMillis)
                .guestCount(2)
                .roomCount(1)
                .isBusiness(false)
                .build()

        // The intent carries the hotel id, kind, the built search, the country code and the city
        // name, and asks for the enter animation.
        val hotelIntent = Intent(context, HotelInfoActivity::class.java)
        hotelIntent.putExtra("HotelInfoFragment.EXTRA.HotelId", hotel.id)
        hotelIntent.putExtra("HotelInfoFragment.EXTRA.HOTEL_KIND", hotel.kind)
        hotelIntent.putExtra("HotelInfoFragment.EXTRA.SearchSpec", search)
        hotelIntent.putExtra(HotelResultsFragment.EXTRA_COUNTRY_CODE, hotel.countryCode)
        hotelIntent.putExtra("city_name", hotel.city)
        hotelIntent.putExtra("activity_show_enter_animation", true)
        context.startActivity(hotelIntent)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Every page is recreated whenever the data set changes
        return PagerAdapter.POSITION_NONE
    }
}
