/*
 * JSON request for cancelling a booking that stores the cancellation service along with the usual
 * method, URL, body and listeners. It sets its priority to immediate, so Volley dispatches it
 * before normal-priority requests.
 */
package app.hotels.request;

import com.android.volley.Request;
import com.seltedex.android.hotels.service.CancelBookingService;

import app.net.http.json.DealsJsonRequest;

public class CancelBookingRequest extends DealsJsonRequest {

    public final CancelBookingService service;

    public CancelBookingRequest(CancelBookingService service, int method, String url, String jsonRequest,
                                com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.service = service;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.IMMEDIATE;
    }

}
