/*
 * The same HIGH-priority search request as SearchRequest, plus a per-request header map. Callers
 * fill the map through addHeader, and Volley reads it through getHeaders.
 */
package app.flights.service.callbacks;

import com.android.volley.Request;
import com.seltedex.android.flights.service.SearchService;

import app.net.http.json.DealsJsonRequest;

import java.util.HashMap;
import java.util.Map;

public class SearchRequestAlt
        extends DealsJsonRequest {

    public final SearchService service;
    public final Map<String, String> headers = new HashMap<String, String>();

    public SearchRequestAlt(final SearchService service,
                            final String url,
                            final String jsonQuery,
                            final com.android.volley.Response.Listener listener,
                            final com.android.volley.Response.ErrorListener errorListener) {
        super(url, jsonQuery, listener, errorListener);
        this.service = service;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.HIGH;
    }

    /**
     * Sends the given header with this request.
     */
    public void addHeader(String name, String value) {
        // A repeated name replaces the earlier value. Headers should be added before the request
        // is sent, since getHeaders is read when it runs.
        headers.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map, so only the headers added here are sent, not any the superclass
        // would supply.
        return headers;
    }
}
