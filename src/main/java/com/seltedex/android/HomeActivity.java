package com.seltedex.android;

import androidx.fragment.app.Fragment;

import app.account.SearchHomeFragment;
import app.base.BaseFragment;
import com.seltedex.android.home.UpcomingTripsFragment;

/**
 * Hosts the home fragment.
 */
public final class HomeActivity extends BaseSinglePaneActivity implements UpcomingTripsFragment.CalendarPermissionCallback {

    /**
     * Each call returns a new SearchHomeFragment; the base class calls this only on a fresh start.
     */
    @Override
    protected final BaseFragment createFragment() {
        return new SearchHomeFragment();
    }

    /** The home fragment's upcoming trips attach here; this screen routes no calendar permission result to them. */
    @Override
    public void onUpcomingTripsAttached(Fragment fragment) {
    }
}
