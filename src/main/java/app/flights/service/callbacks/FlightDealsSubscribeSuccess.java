package app.flights.service.callbacks;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.seltedex.android.flights.service.FlightDealsSubscribeService;

import org.json.JSONObject;

/**
 * Response listener for flight deals subscription requests.
 */
public class FlightDealsSubscribeSuccess
    implements com.android.volley.Response.Listener<JSONObject> {

    public final FlightDealsSubscribeService service;
    public final ResultReceiver receiver;

    public FlightDealsSubscribeSuccess(final FlightDealsSubscribeService service,
                                       final ResultReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    /**
     * Notifies the given  {@link ResultReceiver} that the subscription was successful.
     *
     * @param result Subscription result.
     */
    @Override
    public void onResponse(final JSONObject result) {
        // Code 3455667 signals success; the response body is not passed on, since the bundle is
        // always empty.
        receiver.send(3455667, Bundle.EMPTY);
    }
}
