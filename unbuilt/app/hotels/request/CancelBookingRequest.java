package app.hotels.request;

import com.android.volley.Request;
import com.seltedex.android.hotels.service.CancelBookingService;

import f.a.b.c.q_2;

/**
 * Cancellation request raised to IMMEDIATE priority; all other behaviour comes from the
 * superclass.
 */
public class CancelBookingRequest extends q_2 {

    public final CancelBookingService service;

    public CancelBookingRequest(CancelBookingService service, int method, String url, String jsonRequest,
                                f.a.b.l_2.b_2 listener, f.a.b.l_2.a_2 errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.service = service;
    }

    @Override
    public Request.Priority t() {
        return Request.Priority.IMMEDIATE;
    }

}
