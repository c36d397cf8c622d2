/*
 * An error listener that first runs the inherited Volley error logging, then tells the card
 * service that the token request failed and passes the stored result receiver.
 */
package app.payments.card;

import android.os.ResultReceiver;

import com.android.volley.VolleyError;
import com.seltedex.android.payments.CreditCardService;

import app.discover.common.VolleyErrorLogger;

public class CardFailureReceiver extends VolleyErrorLogger {

    public final CreditCardService service;

    public final ResultReceiver receiver;

    public CardFailureReceiver(CreditCardService service, ResultReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logging comes first, so the error is recorded even if the service call throws.
        super.onErrorResponse(error);
        service.onHippayTokenError(receiver, error);
    }
}
