/*
 * Response listener for a search results request that picks one of four service calls. An empty
 * object means no results, an out-of-date version message means rejection, and an unreadable
 * message means a search error. Anything else goes to onSearchResultsReceived with the full
 * results.
 */
package app.flights.service.callbacks;

import android.os.ResultReceiver;

import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.service.SearchService;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response listener for a search request.
 *
 * Called when a search request completes -- hands the results to the service.
 */
public class SearchResultHandler
    implements com.android.volley.Response.Listener<JSONObject> {

    public final SearchService service;
    public final ResultReceiver receiver;
    public final String searchIden;
    public final FlightSearch search;

    public SearchResultHandler(final SearchService service,
                               final ResultReceiver receiver,
                               final String searchIden,
                               final FlightSearch search) {
        this.service = service;
        this.receiver = receiver;
        this.searchIden = searchIden;
        this.search = search;
    }

    @Override
    public void onResponse(final JSONObject results) {

        // An empty object such as {} is checked first, before any key is read.
        if (results.length() == 0) {
            service.finishWithNoResults(receiver);
            return;
        }

        try {
            // Matching is by substring, so "client version out of date" is rejected, while any
            // other message falls through and is handed on as results.
            if (results.has("message") &&
                    results.getString("message").contains("version out of date")) {
                service.rejectOutdatedVersion(receiver);
                return;
            }
        } catch (JSONException e) {
            // Only getString can throw here; the returns keep a failed check from also delivering
            // results.
            NewRelicHelper.Companion.recordException(e);
            service.reportSearchError(receiver);
            return;
        }

        service.onSearchResultsReceived(receiver, searchIden, search, results);
    }
}
