/*
 * JSON request for a booking that keeps a reference to the booking service. It sets its priority
 * to immediate, so Volley dispatches it before requests of lower priority waiting in the same
 * queue.
 */
package app.hotels.request;

import com.android.volley.Request;
import com.seltedex.android.hotels.service.BookService;

import app.net.http.json.DealsJsonRequest;

public class BookRequest extends DealsJsonRequest {

    public final BookService service;

    public BookRequest(BookService service, int method, String url, String jsonRequest,
                       com.android.volley.Response.Listener listener,
                       com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.service = service;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.IMMEDIATE;
    }

}
