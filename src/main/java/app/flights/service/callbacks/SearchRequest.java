/*
 * JSON request for flight searches that carries its SearchService and raises its Volley priority
 * to HIGH. The request queue therefore takes it ahead of waiting requests of NORMAL or LOW
 * priority.
 */
package app.flights.service.callbacks;

import com.android.volley.Request;

import app.net.http.json.DealsJsonRequest;
import com.seltedex.android.flights.service.SearchService;

public class SearchRequest
        extends DealsJsonRequest {

    public final SearchService service;

    public SearchRequest(final SearchService service,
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
}
