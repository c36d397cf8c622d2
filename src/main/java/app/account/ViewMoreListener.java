/*
 * Opens the full list for the section it was made for: fare alerts through their host activity, or
 * a new recent searches fragment filled at once with the searches in DashboardStateHolder.
 */
package app.account;

import android.view.View;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.home.FareAlertsFragment;
import com.seltedex.android.home.RecentSearchesFragment;

import app.home.dashboard.DashboardStateHolder;

/**
 * The "view all" card of a dashboard section: fare alerts open their full list in the host
 * activity, and so do recent searches.
 */
public class ViewMoreListener implements View.OnClickListener {

    public final FareAlertsFragment fareAlertsFragment;
    public final RecentSearchesFragment recentSearchesFragment;

    /**
     * Each constructor sets exactly one fragment, and onClick acts on whichever one is set.
     */
    public ViewMoreListener(FareAlertsFragment fragment) {
        this.fareAlertsFragment = fragment;
        this.recentSearchesFragment = null;
    }

    public ViewMoreListener(RecentSearchesFragment fragment) {
        this.fareAlertsFragment = null;
        this.recentSearchesFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Fare alerts are checked first; recent searches need an activity that is a BaseActivity,
        // and otherwise the click does nothing.
        if (fareAlertsFragment != null) {
            FareAlertsFragment.getHostActivity(fareAlertsFragment).showFragment(FareAlertsFragment.newInstance());
        } else if (recentSearchesFragment != null && recentSearchesFragment.getActivity() instanceof BaseActivity) {
            // The full list shows every search with its delete button, fed from the trips job.
            RecentSearchesFragment allSearches = new RecentSearchesFragment();
            // It is set up before being shown.
            allSearches.setCompact(true);
            allSearches.setVisibleLimit(-1);
            BaseActivity activity = (BaseActivity) recentSearchesFragment.getActivity();
            activity.showFragment(allSearches);
            // Runs any transaction that showFragment queued, so the new fragment is attached
            // before its searches are set.
            activity.getSupportFragmentManager().executePendingTransactions();
            // Fills the list from the holder's current value only; later changes are not pushed to
            // it here.
            allSearches.setRecentSearches(DashboardStateHolder.INSTANCE.getRecentSearches().getValue());
        }
    }
}
