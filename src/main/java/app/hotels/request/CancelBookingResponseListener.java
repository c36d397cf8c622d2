/*
 * Volley success callback for a cancellation. Unlike the error path, it holds no intent: only the
 * result receiver and the JSON response reach the service's success handler.
 */
package app.hotels.request;

import android.os.ResultReceiver;

import com.seltedex.android.hotels.service.CancelBookingService;

import org.json.JSONObject;

public class CancelBookingResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    public final CancelBookingService service;
    public final ResultReceiver receiver;

    public CancelBookingResponseListener(CancelBookingService service, ResultReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    @Override
    public void onResponse(JSONObject response) {

        service.handleCancelSuccess(receiver, response);
    }

}
