/*
 * Volley success callback for a booking request: it carries the service, the intent that started
 * the booking and the result receiver, and passes them with the parsed JSON response to the
 * service's success handler.
 */
package app.hotels.request;

import android.content.Intent;
import android.os.ResultReceiver;

import com.seltedex.android.hotels.service.BookService;

import org.json.JSONObject;

public class BookResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    public final BookService service;
    public final Intent intent;
    public final ResultReceiver receiver;

    public BookResponseListener(BookService service, Intent intent, ResultReceiver receiver) {
        this.service = service;
        this.intent = intent;
        this.receiver = receiver;
    }

    @Override
    public void onResponse(JSONObject response) {

        service.handleBookingSuccess(intent, receiver, response);
    }

}
