package app.flights.service.callbacks;

import com.android.volley.Request;
import com.seltedex.android.flights.service.SearchService;

import app.BaseJsonRequest;

public class SearchRequestAlt
        extends BaseJsonRequest {

    public final SearchService service;

    public SearchRequestAlt(final SearchService service,
                            final String url,
                            final String jsonQuery,
                            final com.android.volley.Response.Listener listener,
                            final com.android.volley.Response.ErrorListener errorListener) {
        super(url, jsonQuery, listener, errorListener);
        this.service = service;
    }

    /**
     * HIGH priority lets this request go ahead of normal-priority requests in the queue.
     */
    @Override
    public Request.Priority t() {
        return Request.Priority.HIGH;
    }
}
