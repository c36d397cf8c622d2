/*
 * Handles the server's reply to a new search. It checks that the first leg has both locations,
 * copies the recent search's identifiers and a formatted location list into a Bundle, and sends it
 * with code 29029358. It then optionally starts the results request through
 * SearchService.runSearch and stores the search as a recent search. Any JSONException is recorded
 * and reported as a search error.
 */
package app.flights.service.callbacks;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.seltedex.android.flights.data.FlightsRecentSearch;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.service.SearchService;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.util.RecentSearchStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response listener run when a search response is received from the server.
 */
public class SearchResponseHandler implements com.android.volley.Response.Listener<JSONObject> {

    public final SearchService service;
    public final ResultReceiver receiver;
    public final boolean shouldSearch;
    public final FlightSearch search;

    /**
     * Creates a handler for the given receiver, whether to run the search
     * immediately after we're finished or not, and the original search.
     */
    public SearchResponseHandler(final SearchService service,
                                 final ResultReceiver receiver,
                                 final boolean shouldSearch,
                                 final FlightSearch search) {
        this.service = service;
        this.receiver = receiver;
        this.shouldSearch = shouldSearch;
        this.search = search;
    }

    /**
     * Sends the recent search details to the receiver, starts a request for results if
     * shouldSearch is true, and stores the recent search.
     * @param response Server response to the search request
     */
    @Override
    public void onResponse(final JSONObject response) {
        try {
            final JSONObject recentSearch = response.getJSONObject("recent_search");
            final JSONObject jsonSearch = recentSearch.getJSONObject("search");
            final JSONArray gs = jsonSearch.getJSONArray("groups");
            // The check covers only the first group. An empty groups array makes getJSONObject(0)
            // throw, which lands in the catch and reports a search error rather than an invalid
            // location. A missing location returns before anything is sent or saved.
            boolean hasStartLoc = gs.getJSONObject(0).has("from_loc");
            if (!(jsonSearch.getJSONArray("groups").getJSONObject(0).has("to_loc") && hasStartLoc)) {
                service.reportInvalidLocation(receiver);
                return;
            }
            final String searchIden = jsonSearch.getString("tab_iden");
            final String searchToken = recentSearch.getString("search_token");
            final String recentSearchId = recentSearch.getString("id");
            // The number of entries in state.sorts is what gets sent as the leg count.
            final int sortCount = recentSearch.getJSONObject("state").getJSONArray("sorts").length();
            ArrayList<String> locationArray = new ArrayList<String>();

            final JSONArray legs =
                    recentSearch.getJSONObject("search").getJSONArray("groups");

            final Bundle result = new Bundle();
            result.putString("SearchService.EXTRA.searchIden", searchIden);
            result.putString("SearchService.EXTRA.searchToken", searchToken);
            result.putString("SearchService.EXTRA.recentSearchId", recentSearchId);
            result.putInt("SearchService.EXTRA.recentSearchNumLegs", sortCount);

            final FlightSearch fSearch = FlightSearchUtils.fromJson(jsonSearch);
            result.putParcelable("flight_search", fSearch);

            // Round trips send two entries, the origin of each leg: legs A to B and B to A give
            // [A, B]. Other kinds send the origin and destination of every leg, so three legs give
            // six entries. A round trip with fewer than two groups throws at legs.get(1) and is
            // reported as a search error.
            if (fSearch.getSearchKind() == FlightSearchUtils.SearchKind.ROUNDTRIP) {
                final JSONObject legOneFromLoc = ((JSONObject) legs.get(0)).getJSONObject("from_loc");
                final JSONObject legTwoFromLoc = ((JSONObject) legs.get(1)).getJSONObject("from_loc");

                locationArray.add(SearchService.describeSearchLocation(legOneFromLoc));
                locationArray.add(SearchService.describeSearchLocation(legTwoFromLoc));

            } else {
                for (int i = 0; i < legs.length(); i++) {
                    final JSONObject legFrom = ((JSONObject) legs.get(i)).getJSONObject("from_loc");
                    final JSONObject legTo = ((JSONObject) legs.get(i)).getJSONObject("to_loc");

                    locationArray.add(SearchService.describeSearchLocation(legFrom));
                    locationArray.add(SearchService.describeSearchLocation(legTo));
                }
            }

            result.putSerializable("SearchService.EXTRA.formattedLocations",
                    locationArray);

            // Every JSON read in this method happens before this send, so a malformed reply yields
            // only the error report and never a partial success.
            receiver.send(29029358, result);

            if (shouldSearch) {
                // The results request uses the search passed to the constructor, not fSearch
                // parsed from the reply, together with the iden and token the server returned.
                service.runSearch(receiver, search, searchIden, searchToken);
            }

            // The search is saved only on this path, after its details were sent.
            RecentSearchStore.saveRecentSearch(new FlightsRecentSearch(fSearch));
        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
            service.reportSearchError(receiver);
        }
    }
}
