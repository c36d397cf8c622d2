/*
 * Opens a recent search when its row is tapped. It logs a dashboard click, then starts the
 * Activity that the search builds from the adapter's context.
 */
package app.history.adapter;

import android.view.View;

import com.seltedex.android.history.RecentSearch;

import app.experiments.DashboardAnalyticsKt;

public class RecentSearchClickListener implements View.OnClickListener {
    public final RecentSearchAdapter adapter;
    public final RecentSearch search;

    public RecentSearchClickListener(RecentSearchAdapter adapter, RecentSearch search) {
        this.adapter = adapter;
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        DashboardAnalyticsKt.trackDashboardClick("recent_search");
        // The same context both builds the intent and starts it.
        RecentSearchAdapter.getContext(adapter).startActivity(search.getIntent(RecentSearchAdapter.getContext(adapter)));
    }
}
