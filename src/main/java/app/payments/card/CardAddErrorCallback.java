/*
 * A Volley error listener for an add-to-account request. It hands the failure to the card service,
 * together with the result receiver and intent captured when the request was built, so the service
 * can report back.
 */
package app.payments.card;

import android.content.Intent;
import android.os.ResultReceiver;

import com.android.volley.VolleyError;
import com.seltedex.android.payments.CreditCardService;

import app.net.http.VolleyCallbacks.ErrorListener;

public class CardAddErrorCallback implements ErrorListener {

    public final CreditCardService service;

    public final ResultReceiver receiver;

    public final Intent intent;

    public CardAddErrorCallback(CreditCardService service, ResultReceiver receiver, Intent intent) {
        this.service = service;
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error is passed on unchanged; this class neither logs nor inspects it.
        service.onAddToAccountError(receiver, intent, error);
    }
}
