/*
 * Hosts the search home screen: onCreate lays out the screen, selects the search tab, installs the
 * root fragment and handles the launch intent. An UpcomingTripsFragment registers itself here when
 * it attaches. Calendar permission results are then forwarded to it, so calendar trips switch on
 * or off.
 */
package com.seltedex.android.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.experiments.DashboardAnalyticsKt.trackUserConnect
import app.experiments.DashboardAnalyticsKt.trackUserDisconnect
import app.account.SearchHomeFragment
import app.calendar.events.DeletedTripsDbHelper
import app.dashboard.gate.DashboardVisitTracker
import app.permissions.PermissionUtils
import com.seltedex.android.BaseActivity
import com.seltedex.android.SeltedexApplication
import com.seltedex.android.R
import com.seltedex.android.ui.BottomNavView

class SearchHomeActivity
    : BaseActivity(), UpcomingTripsFragment.CalendarPermissionCallback {

    // Set by onUpcomingTripsAttached and null until that fragment attaches; while null, the
    // calendar sync methods below only record analytics.
    var upcomingTripsFragment: UpcomingTripsFragment? = null

    override fun onUpcomingTripsAttached(fragment: Fragment) {
        // The cast throws if anything other than an UpcomingTripsFragment is passed.
        upcomingTripsFragment = fragment as UpcomingTripsFragment
    }

    fun disableCalendarSync() {
        trackUserDisconnect("calendar")
        upcomingTripsFragment?.setCalendarEnabled(false)
    }

    fun enableCalendarSync() {
        trackUserConnect("calendar")
        upcomingTripsFragment?.setCalendarEnabled(true)
    }

    fun hideConnectWelririaSection() {
        findViewById<View>(R.id.connect_welriria_section)?.let { it.visibility = View.GONE }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_home)

        setupActionBar()
        selectTab(BottomNavView.Tab.SEARCH)

        if (isFirstLaunch) {
            DashboardVisitTracker.recordDashboardVisit()
        }

        resetToRootFragment()
        handleFragmentIntent(intent)
    }

    override fun onDestroy() {
        // The helper is closed only when it has already been initialised.
        if (DeletedTripsDbHelper.isInitialized()) {
            DeletedTripsDbHelper.getInstance(SeltedexApplication.instance).close()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the calendar permission request is handled here; a grant enables calendar sync and
        // any other result disables it.
        if (requestCode == mCalendarPermissionRequest.requestCode) {
            if (PermissionUtils.isGranted(grantResults)) {
                enableCalendarSync()
            } else {
                disableCalendarSync()
            }
        }
    }

    override fun createRootFragment(): Fragment = SearchHomeFragment()
}
