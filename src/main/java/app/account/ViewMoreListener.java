package app.account;

import android.view.View;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.home.FareAlertsFragment;
import com.seltedex.android.home.RecentSearchesFragment;

/**
 * The "view all" card of a dashboard section: fare alerts open their full list in the host
 * activity, and so do recent searches.
 */
public class ViewMoreListener implements View.OnClickListener {

    public final FareAlertsFragment fareAlertsFragment;
    public final RecentSearchesFragment recentSearchesFragment;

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
        if (fareAlertsFragment != null) {
            FareAlertsFragment.getHostActivity(fareAlertsFragment).showFragment(FareAlertsFragment.newInstance());
        } else if (recentSearchesFragment != null && recentSearchesFragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) recentSearchesFragment.getActivity()).showFragment(new RecentSearchesFragment());
        }
    }
}
