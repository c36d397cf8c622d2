/*
 * A success callback that reports the response to the service's delete-success handler and then
 * removes the stored CVV for the card id captured at construction.
 */
package app.payments.card;

import android.os.ResultReceiver;

import com.seltedex.android.payments.CreditCardService;

import org.json.JSONObject;

import app.net.http.VolleyCallbacks.ParsedResultCallback;

public class CardSaveSuccessCallback implements ParsedResultCallback<JSONObject> {

    public final CreditCardService service;

    public final ResultReceiver receiver;

    public final String cardId;

    public CardSaveSuccessCallback(CreditCardService service, ResultReceiver receiver, String cardId) {
        this.service = service;
        this.receiver = receiver;
        this.cardId = cardId;
    }

    @Override
    public void onSuccess(JSONObject output) {
        service.onDeleteSuccess(receiver, output);
        // This runs after the success handler, so the CVV is removed only if that handler returns
        // without throwing.
        CreditCardService.removeCvv(service, cardId);
    }
}
