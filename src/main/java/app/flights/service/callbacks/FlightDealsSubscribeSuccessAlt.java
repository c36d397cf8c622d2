/*
 * Response listener for a flight deals subscription that ignores the JSON body and sends code
 * 3455669 with an empty bundle to the receiver.
 */
package app.flights.service.callbacks;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.seltedex.android.flights.service.FlightDealsSubscribeService;

import org.json.JSONObject;

public class FlightDealsSubscribeSuccessAlt
    implements com.android.volley.Response.Listener<JSONObject> {

    public final FlightDealsSubscribeService service;
    public final ResultReceiver receiver;

    public FlightDealsSubscribeSuccessAlt(final FlightDealsSubscribeService service,
                                          final ResultReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    @Override
    public void onResponse(final JSONObject result) {
        // Bundle.EMPTY carries no data, so the result code is the only signal the receiver gets.
        receiver.send(3455669, Bundle.EMPTY);
    }
}
