/*
 * Handles a tap on the delete icon of a car recent-search row. It logs a dashboard exit, asks the
 * adapter to delete the search with kind "car", then animates the row out.
 */
package app.history.adapter;

import android.view.View;

import com.seltedex.android.history.RecentSearch;

import app.experiments.DashboardAnalyticsKt;

public class CarRecentSearchClickListener implements View.OnClickListener {
    public final RecentSearchAdapter adapter;
    public final RecentSearch search;
    public final RecentSearchAdapter.RecentSearchViewHolder callback;

    public CarRecentSearchClickListener(RecentSearchAdapter adapter, RecentSearch search, RecentSearchAdapter.RecentSearchViewHolder callback) {
        this.adapter = adapter;
        this.search = search;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        DashboardAnalyticsKt.trackDashboardExit("recent_search");
        // The delete request goes out before the animation starts. The list entry is removed only
        // when the animation ends.
        adapter.deleteRecentSearch(search.getRecentSearchId(), "car", search.getTrip());
        adapter.animateRemoval(callback.rowView, search);
    }
}
