package app.flights.service.callbacks;

import android.os.ResultReceiver;

import com.android.volley.VolleyError;
import com.seltedex.android.flights.service.SearchService;

/**
 * Error listener for search requests.
 *
 * Reports a search error to the receiver when the request failed.
 */
public class SearchFailureHandler implements com.android.volley.Response.ErrorListener {

    public final SearchService service;
    public final ResultReceiver receiver;

    public SearchFailureHandler(final SearchService service,
                                final ResultReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // The VolleyError is not inspected; every failure becomes the same search error.
        service.reportSearchError(receiver);
    }
}
