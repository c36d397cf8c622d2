/*
 * Shows a pager of hotels the user has booked at least three times, fed by a BookingsLoader
 * registered under loader id 33. onCreate registers the loader, and onViewCreated calls
 * reloadLoader to force a fresh load. onLoadFinished rebuilds the hotel list from the bookings and
 * calls updateVisibility to show or hide the pager, then marks loading COMPLETED. The loading
 * state lives in a FilteredValue that other code watches through setLoadingCallback or
 * observeLoadingState.
 */
package com.seltedex.android.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.viewpager.widget.ViewPager

import com.seltedex.android.R
import com.seltedex.android.home.data.DashboardViewModel
import com.seltedex.android.hotels.data.Hotel
import com.seltedex.android.hotels.data.HotelBooking
import com.seltedex.android.metrics.newrelic.NREvents
import com.seltedex.android.metrics.newrelic.NewRelicHelper

import app.base.BaseFragment
import app.account.BookItAgainLayoutListener
import app.account.LoadingStateObserver
import app.discover.common.callback.ValueConsumer
import app.discover.common.observable.FilteredValue
import app.hotels.booking.BookingsLoader
import app.hotels.listeners.BookAgainPagerAdapter

import java.util.ArrayList

class BookItAgainFragment : BaseFragment(), LoaderManager.LoaderCallbacks<ArrayList<HotelBooking>> {
    private var adapter: BookAgainPagerAdapter? = null
    private var hotels: ArrayList<Hotel>? = null
    /**
     * Starts as LOADING. reloadLoader sets it back to LOADING, and only onLoadFinished sets it to
     * COMPLETED.
     */
    private var loadingState = FilteredValue(DashboardViewModel.LOADING_STATE.LOADING)
    /**
     * Set when reloadLoader catches IllegalStateException from the loader manager, and consumed by
     * the next onCreate, which forces the load and clears the flag.
     */
    private var pendingLoad = false
    private var rootView: View? = null
    var viewPager: ViewPager? = null

    /**
     * Called once per qualifying hotel, with that hotel's total booking count.
     */
    private fun trackRepeatBookings(repeatedHotelBookingCount: Int) {
        val attributes = mutableMapOf<String, Any>("repeatHotelBookingCount" to repeatedHotelBookingCount)
        NewRelicHelper.recordEvent(NREvents.EVENT_DASHBOARD_BOOK_IT_AGAIN, attributes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Id 33 must stay in step with the getLoader lookups in onCreate and reloadLoader.
        loaderManager.initLoader(33, null, this)
        if (pendingLoad) {
            val loader = loaderManager.getLoader<ArrayList<HotelBooking>>(33)
            loader?.forceLoad()
            pendingLoad = false
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ArrayList<HotelBooking>> {
        return BookingsLoader(baseActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_book_it_again, container, false)
        bindViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadLoader()
    }

    fun setLoadingCallback(loadingCallback: ValueConsumer<DashboardViewModel.LOADING_STATE>) {
        loadingState.observe(this, LoadingStateObserver(this, loadingCallback))
    }

    fun observeLoadingState() {
        loadingState.bindOwner(this)
    }

    private fun hideContent() {
        rootView?.visibility = View.GONE
        viewPager?.adapter = null
    }

    fun bindViews(view: View?) {
        rootView = view?.findViewById(R.id.book_it_again_root)
        viewPager = view?.findViewById<ViewPager>(R.id.book_it_again_viewpager) as ViewPager
    }

    fun updateVisibility() {
        // A null list counts as zero, so the content is hidden before any load has finished.
        when (hotels?.size ?: 0) {
            0 -> {
                hideContent()
            }
            else -> {
                showContent()
            }
        }
        // The visibility event is recorded on every call as the string "true" or "false",
        // separately from the per-hotel events.
        val visible = if ((hotels?.size ?: 0) > 0) "true" else "false"
        val attributes = mutableMapOf<String, Any>("visible" to visible)
        NewRelicHelper.recordEvent(NREvents.EVENT_DASHBOARD_BOOK_IT_AGAIN, attributes)
    }

    fun reloadLoader() {
        // Observers see LOADING before the load starts.
        loadingState.setValue(DashboardViewModel.LOADING_STATE.LOADING)
        try {
            val loader = loaderManager.getLoader<ArrayList<HotelBooking>>(33)
            // If no loader is registered yet, nothing is loaded here and the state stays LOADING.
            if (loader != null) {
                loader.forceLoad()
            }
        } catch (ex: java.lang.IllegalStateException) {
            pendingLoad = true
        }
    }

    private fun showContent() {
        rootView?.visibility = View.VISIBLE
        viewPager?.visibility = View.VISIBLE
        // A new adapter is built from the current hotels list each time the content is shown.
        adapter = BookAgainPagerAdapter(baseActivity, hotels)
        viewPager?.visibility = View.VISIBLE
        viewPager?.adapter = adapter
        viewPager?.clipToPadding = false
        viewPager?.viewTreeObserver?.addOnGlobalLayoutListener(BookItAgainLayoutListener(this))
    }

    override fun onLoadFinished(loader: Loader<ArrayList<HotelBooking>>, data: ArrayList<HotelBooking>?) {
        // The list is rebuilt from scratch on every load, so hotels from an earlier result never
        // carry over.
        hotels = ArrayList<Hotel>()
        val hotelCountMap = mutableMapOf<String, Int>()
        data?.forEach { booking:HotelBooking ->
            val hotelId = booking.hotel.id
            // For bookings of hotels A, B, A, A, the map ends as A=3 and B=1.
            val count = (hotelCountMap[booking.hotel.id] ?: 0) + 1
            hotelCountMap[hotelId] = count
        }
        // Only hotels booked at least three times are offered again, each once
        data?.forEach { booking:HotelBooking ->
            val hotelBookingCount = hotelCountMap[booking.hotel.id] ?: 0
            // Removing the entry after adding it makes later bookings of the same hotel read 0 and
            // be skipped. With A, B, A, A, only A is added, at its first booking. The list follows
            // each hotel's first appearance in the data.
            if (hotelBookingCount >= 3) {
                hotels?.add(booking.hotel)
                // The entry is still present here because its removal comes on the next line.
                trackRepeatBookings(hotelCountMap[booking.hotel.id]!!)
                hotelCountMap.remove(booking.hotel.id)
            }
        }

        // Visibility is updated before COMPLETED is published, so observers see the final layout.
        updateVisibility()
        loadingState.setValue(DashboardViewModel.LOADING_STATE.COMPLETED)
    }

    override fun onLoaderReset(loader: Loader<ArrayList<HotelBooking>>) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
