/*
 * Volley error callback for a cancellation request. It first lets the inherited logger record the
 * error, then forwards the intent, result receiver and error to the cancellation service's error
 * handler, so logging happens before the service reacts.
 */
package app.hotels.request;

import android.content.Intent;
import android.os.ResultReceiver;

import com.android.volley.VolleyError;
import com.seltedex.android.hotels.service.CancelBookingService;

import app.discover.common.VolleyErrorLogger;

public class CancelBookingErrorListener extends VolleyErrorLogger {

    public final CancelBookingService service;
    public final Intent intent;
    public final ResultReceiver receiver;

    public CancelBookingErrorListener(CancelBookingService service, Intent intent,
                                      ResultReceiver receiver) {
        this.service = service;
        this.intent = intent;
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

        service.handleCancelError(intent, receiver, error);
    }

}
