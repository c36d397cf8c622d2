package app.flights.service.callbacks;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.volley.VolleyError;
import com.seltedex.android.flights.service.FlightDealsSubscribeService;

/**
 * Error listener for failed flight deals subscription requests.
 */
public class FlightDealsSubscribeFailure
    implements com.android.volley.Response.ErrorListener {

    public final FlightDealsSubscribeService service;
    public final ResultReceiver receiver;

    public FlightDealsSubscribeFailure(final FlightDealsSubscribeService service,
                                       final ResultReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    /**
     * Notifies the given receiver that the subscription failed.
     *
     * @param e Subscription error.
     */
    @Override
    public void onErrorResponse(final VolleyError e) {
        // Code 3455668 signals failure; the error details are dropped and only an empty bundle is
        // sent.
        receiver.send(3455668, Bundle.EMPTY);
    }
}
