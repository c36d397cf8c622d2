/*
 * An error listener that forwards a failed request, with the stored receiver and intent, to the
 * card service's delete-error handler.
 */
package app.payments.card;

import android.content.Intent;
import android.os.ResultReceiver;

import com.android.volley.VolleyError;
import com.seltedex.android.payments.CreditCardService;

import app.net.http.VolleyCallbacks.ErrorListener;

public class CardSaveErrorCallback implements ErrorListener {

    public final CreditCardService service;

    public final ResultReceiver receiver;

    public final Intent intent;

    public CardSaveErrorCallback(CreditCardService service, ResultReceiver receiver, Intent intent) {
        this.service = service;
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The service decides how the failure reaches the receiver; this class adds nothing to the
        // error.
        service.onDeleteError(receiver, intent, error);
    }
}
