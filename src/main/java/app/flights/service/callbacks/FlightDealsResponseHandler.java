/*
 * Response listener for a flight deals subscription that passes the JSON result, the service and
 * the receiver straight to the static FlightDealsSubscribeService.handleSubscribeResult, which
 * decides what the receiver is told.
 */
package app.flights.service.callbacks;

import android.os.ResultReceiver;

import com.seltedex.android.flights.service.FlightDealsSubscribeService;

import org.json.JSONObject;

public class FlightDealsResponseHandler
    implements com.android.volley.Response.Listener<JSONObject> {

    public final FlightDealsSubscribeService service;
    public final ResultReceiver receiver;

    public FlightDealsResponseHandler(final FlightDealsSubscribeService service,
                                      final ResultReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    @Override
    public void onResponse(final JSONObject result) {
        FlightDealsSubscribeService.handleSubscribeResult(service, result, receiver);
    }
}
