/*
 * Error listener for a flight deals subscription that ignores the VolleyError and sends code
 * 3455670 with an empty bundle.
 */
package app.flights.service.callbacks;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.volley.VolleyError;
import com.seltedex.android.flights.service.FlightDealsSubscribeService;

public class FlightDealsSubscribeErrorAlt
    implements com.android.volley.Response.ErrorListener {

    public final FlightDealsSubscribeService service;
    public final ResultReceiver receiver;

    public FlightDealsSubscribeErrorAlt(final FlightDealsSubscribeService service,
                                        final ResultReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(final VolleyError e) {
        // This code differs from the 3455667, 3455668 and 3455669 sent by the other subscription
        // listeners, so the receiver tells the outcomes apart by code alone.
        receiver.send(3455670, Bundle.EMPTY);
    }
}
