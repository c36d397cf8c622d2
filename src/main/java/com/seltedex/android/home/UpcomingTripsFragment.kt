/*
 * Shows upcoming trips in a horizontal carousel and records them for analytics once the
 * presenter's loads settle. The fragment registers with its host activity on attach, builds an
 * UpcomingTripsPresenter in onCreate, wires the adapter in onCreateView and starts loading in
 * onViewCreated. The presenter reports back through the view methods: each show*Loading call marks
 * one of three loads as started, and the matching set*Loading call stores its value. After each
 * stored value, updateTripsVisibility decides whether to track. Trips delivered by showTrips are
 * filtered against DeletedTripsDbHelper before they replace the adapter contents, and selecting a
 * trip records it there.
 */
package com.seltedex.android.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.databinding.CarouselBaseBinding
import app.experiments.TravelLinksKt.isWelririaLinkedNowFlag
import app.experiments.DashboardAnalyticsKt.trackUpcomingTrips
import app.experiments.DashboardAnalyticsKt.trackUserConnect
import app.account.UpcomingTripsAdapter
import app.calendar.events.DeletedTripsDbHelper
import app.dashboard.gate.CardWidthHelper
import app.calendar.model.UpcomingTripsCache
import app.upcomingtrips.presenter.UpcomingTripsPresenter
import app.permissions.PermissionUtils
import app.util.DisposableUtils
import com.seltedex.android.SeltedexApplication
import com.seltedex.android.R
import com.seltedex.android.discover.views.carousel.CarouselLayoutManager
import com.seltedex.android.discover.views.carousel.CarouselRecyclerView
import com.seltedex.android.flights.data.models.FlightSearch
import com.seltedex.android.home.datatypes.UpcomingTripCardData
import com.seltedex.android.hotels.data.HotelSearch
import com.seltedex.android.util.AndroidUtils

class UpcomingTripsFragment : BaseFragment(),
                              UpcomingTripsPresenter.UpcomingTripsView, UpcomingTripsAdapter.TripActionListener {

    private var calendarCallback: CalendarPermissionCallback? = null

    var presenter: UpcomingTripsPresenter? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: UpcomingTripsAdapter? = null
    private var binding: CarouselBaseBinding? = null

    /**
     * The flags form three pairs. showEventsLoading and setEventsLoading drive errorShown and
     * tripsLoading; showTripsLoading and setTripsLoading drive searchReady and _calendarSynced;
     * showBookingsLoading and setBookingsLoading drive calendarDone and permissionGranted. The
     * show-side flags are only ever set to true in this class.
     */
    private var _calendarSynced = false
    private var tripsLoading = false
    private var permissionGranted = false
    private var searchReady = false
    private var errorShown = false
    private var calendarDone = false

    // True when the load has not started, or has started and finished
    fun isConditionMet(value1: Boolean, value2: Boolean): Boolean {
        // Computes "not value1, or value2": (true, false) gives false, while (true, true) and
        // (false, anything) give true.
        return (value1 && value2) || !value1
    }

    // Tracks the upcoming trips once every started load has finished
    fun updateTripsVisibility() {
        // All three pairs must pass. For example, once events have started but
        // setEventsLoading(true) has not arrived, tracking waits even if bookings and trips are
        // done.
        val eventDetails = isConditionMet(errorShown, tripsLoading) &&
            isConditionMet(searchReady, _calendarSynced) &&
            isConditionMet(calendarDone, permissionGranted)
        if (eventDetails) {
            trackUpcomingTrips(adapter?.sortedTrips)
        }
    }

    override fun setTripsLoading(loading: Boolean) {
        _calendarSynced = loading
        val activity = baseActivity
        // Every setTripsLoading call, whatever its value, hides the connect section when the host
        // is a SearchHomeActivity.
        if (activity is SearchHomeActivity) { activity.hideConnectWelririaSection() }
        updateTripsVisibility()
    }

    override fun setEventsLoading(loading: Boolean) {
        tripsLoading = loading
        updateTripsVisibility()
    }

    override fun showEventsLoading() {
        errorShown = true
    }

    override fun showBookingsLoading() {
        calendarDone = true
    }

    override fun setBookingsLoading(loading: Boolean) {
        permissionGranted = loading
        updateTripsVisibility()
    }

    override fun showTripsLoading() {
        searchReady = true
    }

    override fun showTrips(upcomingTripItems: List<UpcomingTripCardData>, isBooking : Boolean) {
        // Cleared on every delivery, including empty or unchanged results.
        binding?.isSecondary = false

        // Trips are matched against the deleted list by their toString value, so trips with equal
        // strings are filtered together.
        val tripsDeleteList = DeletedTripsDbHelper.getInstance(SeltedexApplication.instance).getTripStrings()
        val tripsNotOnDeleteList = ArrayList<UpcomingTripCardData>()

        for (trip in upcomingTripItems) {
            if (trip.toString() !in tripsDeleteList) {
                tripsNotOnDeleteList.add(trip)
            }
        }

        // With no adapter the count is 0, so an empty filtered result also returns early. For
        // example, a carousel holding trips A and B and a result of B and A returns early, while
        // A, B and C goes on to replace the contents.
        val numAdapterItems = adapter?.sortedTrips?.size() ?: 0
        // Skipped only when the result holds the same trips the carousel already shows.
        if (numAdapterItems == tripsNotOnDeleteList.size &&
            tripsNotOnDeleteList.all { (adapter?.sortedTrips?.indexOf(it) ?: -1) >= 0 }) {
            // Don't need to update
            return
        }

        // An empty filtered result leaves the current cards in place instead of clearing them.
        if (tripsNotOnDeleteList.isNotEmpty()) {
            adapter?.clearTrips()
            adapter?.replaceTrips(tripsNotOnDeleteList, isBooking)

            binding?.isExpanded = (adapter?.getItemCount() ?: 0) > 0

            // The cache is loaded from the adapter's sortedTrips after replacement, not from the
            // filtered input list.
            UpcomingTripsCache.loadCards(adapter?.sortedTrips)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement CalendarPermissionCallback; otherwise attaching fails with
        // IllegalArgumentException.
        if (activity !is CalendarPermissionCallback) {
            throw IllegalArgumentException("activity must extend BaseActivity " +
                "and implement LocationHelper.LocationCallback")
        }
        calendarCallback = activity as CalendarPermissionCallback
        // Registering here lets the activity forward calendar permission results to
        // setCalendarEnabled.
        calendarCallback?.onUpcomingTripsAttached(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Old trips are removed from the deleted-trips store before the presenter exists, so no
        // load can filter against them.
        DeletedTripsDbHelper.getInstance(SeltedexApplication.instance).deleteOldTrips()

        val prefs = SeltedexApplication.getPrefs()
        presenter = UpcomingTripsPresenter(this, prefs)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_upcoming_trips, container, false)

        val view: View? = binding?.root

        view?.tag = TAG

        // The view starts in the secondary, non-loading state until showTrips delivers data.
        binding?.isSecondary = true
        binding?.isLoading = false

        recyclerView = view?.findViewById<CarouselRecyclerView>(R.id.upcoming_trips_recycler_view) as CarouselRecyclerView
        recyclerView?.setHasFixedSize(true)

        val linearLayoutManager = CarouselLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
        // Cards use the shared card width and zero spacing.
        linearLayoutManager.setCardSize(CardWidthHelper.getCardWidth(), AndroidUtils.dpToPx(0).toInt())
        recyclerView?.setLayoutManager(linearLayoutManager)

        adapter = UpcomingTripsAdapter()
        adapter?.listener = this
        binding?.carouselView?.adapter = adapter

        return view
    }

    override fun onDestroy() {
        // Each of the presenter's three subscriptions is disposed only if still active, before the
        // fragment is torn down.
        if (DisposableUtils.isNotDisposed(presenter?.getBookingsSubscription())) {
            presenter?.getBookingsSubscription()?.dispose()
        }

        if (DisposableUtils.isNotDisposed(presenter?.getSubscription())) {
            presenter?.getSubscription()?.dispose()
        }

        if (DisposableUtils.isNotDisposed(presenter?.getEventsSubscription())) {
            presenter?.getEventsSubscription()?.dispose()
        }

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshTrips()
    }

    fun hasCalendarPermission(): Boolean {
        return PermissionUtils.hasPermissions(SeltedexApplication.instance,
            android.Manifest.permission.READ_CALENDAR)
    }

    fun refreshTrips() {
        // The refresh is marked pending first. refreshIfNeeded then receives true only when
        // READ_CALENDAR is held, and false otherwise.
        presenter?.markRefreshPending()
        // Load trips from calendar if calendar permission is granted
        if (hasCalendarPermission()) {
            presenter?.refreshIfNeeded(hasCalendarPermission())
        } else {
            presenter?.refreshIfNeeded(false)
        }

        presenter?.loadBookings()
        // WelriRia trips are requested only when the linked flag is set; bookings always load.
        if (isWelririaLinkedNowFlag()) {
            presenter?.loadTrips()
        }
    }

    /**
     * Loads trips without the linked-flag check that refreshTrips applies, then records the
     * connection.
     */
    fun trackWelriRiaConnect() {
        presenter?.loadTrips()

        trackUserConnect("welriria")
    }

    fun setCalendarEnabled(enabled: Boolean) {
        // Called by the host activity after a permission result; the value is passed straight to
        // the presenter's refresh.
        presenter?.refreshIfNeeded(enabled)
    }

    override fun onTripSelected(item: UpcomingTripCardData, position: Int, isQuickLink: Boolean) {
        // A selected trip is saved to the helper whose getTripStrings list showTrips filters
        // against. The loading state turns on only for quick links.
        DeletedTripsDbHelper.getInstance(SeltedexApplication.instance).saveTrip(item)
        binding?.isLoading = isQuickLink
    }

    override fun onFlightSearchSelected(flightSearch: FlightSearch) {
        activity?.let {
            it.startActivity(flightSearch.createIntent(it))
        }
    }

    override fun onHotelSearchSelected(meetingId: Int, hotelSearch: HotelSearch) {
        val fragment = hotelSearch.getSearchFragment()

        // The meeting id is added only when the search fragment already carries an arguments
        // bundle.
        fragment.arguments?.putInt("meeting_id", meetingId)

        baseActivity.showFragment(fragment)
    }

    interface CalendarPermissionCallback {
        fun onUpcomingTripsAttached(fragment: Fragment)
    }

    companion object {
        var TAG = "UpcomingTripsFragment"
    }

}
