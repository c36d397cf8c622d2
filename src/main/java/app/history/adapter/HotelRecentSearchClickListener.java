/*
 * Handles a tap on the delete icon of a hotel recent-search row. It logs a dashboard exit, sends a
 * "hotel" delete request, then animates the row out.
 */
package app.history.adapter;

import android.view.View;

import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.hotels.data.HotelsRecentSearch;

import app.experiments.DashboardAnalyticsKt;

public class HotelRecentSearchClickListener implements View.OnClickListener {
    public final RecentSearchAdapter adapter;
    public final HotelsRecentSearch hotelSearch;
    public final RecentSearchAdapter.RecentSearchViewHolder callback;
    public final RecentSearch recentSearch;

    /**
     * RecentSearchAdapter passes the same search twice: hotelSearch supplies the id and trip, and
     * recentSearch is matched against the adapter's list when the animation ends.
     */
    public HotelRecentSearchClickListener(RecentSearchAdapter adapter, HotelsRecentSearch hotelSearch, RecentSearchAdapter.RecentSearchViewHolder callback, RecentSearch recentSearch) {
        this.adapter = adapter;
        this.hotelSearch = hotelSearch;
        this.callback = callback;
        this.recentSearch = recentSearch;
    }

    @Override
    public void onClick(View v) {
        DashboardAnalyticsKt.trackDashboardExit("recent_search");
        adapter.deleteRecentSearch(hotelSearch.getRecentSearchId(), "hotel", hotelSearch.getTrip());
        adapter.animateRemoval(callback.rowView, recentSearch);
    }
}
