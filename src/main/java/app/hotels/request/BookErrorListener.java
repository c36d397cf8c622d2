/*
 * Volley error callback for a booking request: it logs the failure through the inherited logger,
 * then gives the original intent, result receiver and error to the booking service so the service
 * can report the failure.
 */
package app.hotels.request;

import android.content.Intent;
import android.os.ResultReceiver;

import com.android.volley.VolleyError;
import com.seltedex.android.hotels.service.BookService;

import app.discover.common.VolleyErrorLogger;

public class BookErrorListener extends VolleyErrorLogger {

    public final BookService service;
    public final Intent intent;
    public final ResultReceiver receiver;

    public BookErrorListener(BookService service, Intent intent, ResultReceiver receiver) {
        this.service = service;
        this.intent = intent;
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

        service.handleBookingError(intent, receiver, error);
    }

}
