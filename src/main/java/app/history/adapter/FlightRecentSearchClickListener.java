/*
 * Handles a tap on the delete icon of a flight recent-search row. It sends a "flight" delete
 * request, then animates the row out, and logs no analytics event.
 */
package app.history.adapter;

import android.view.View;

import com.seltedex.android.flights.data.FlightsRecentSearch;
import com.seltedex.android.history.RecentSearch;

public class FlightRecentSearchClickListener implements View.OnClickListener {
    public final RecentSearchAdapter adapter;
    public final FlightsRecentSearch flightSearch;
    public final RecentSearchAdapter.RecentSearchViewHolder callback;
    public final RecentSearch recentSearch;

    /**
     * The adapter passes the same object twice: once cast for id and trip, once as the base type
     * used to find the list entry.
     */
    public FlightRecentSearchClickListener(RecentSearchAdapter adapter, FlightsRecentSearch flightSearch, RecentSearchAdapter.RecentSearchViewHolder callback, RecentSearch recentSearch) {
        this.adapter = adapter;
        this.flightSearch = flightSearch;
        this.callback = callback;
        this.recentSearch = recentSearch;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteRecentSearch(flightSearch.getRecentSearchId(), "flight", flightSearch.getTrip());
        adapter.animateRemoval(callback.rowView, recentSearch);
    }
}
