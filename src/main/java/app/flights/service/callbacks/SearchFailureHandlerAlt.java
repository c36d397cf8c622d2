package app.flights.service.callbacks;

import android.os.ResultReceiver;

import com.android.volley.VolleyError;
import com.seltedex.android.flights.service.SearchService;

/**
 * Error listener for search requests.
 *
 * Reports a search error to the receiver when the request failed.
 */
public class SearchFailureHandlerAlt
    implements com.android.volley.Response.ErrorListener {

    public final SearchService service;
    public final ResultReceiver receiver;

    public SearchFailureHandlerAlt(final SearchService service,
                                   final ResultReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // The error is ignored; every failure is reported as a search error.
        service.reportSearchError(receiver);
    }
}
