/*
 * A success callback that passes the parsed JSON response to the card service's token-added
 * handler. It also passes the result receiver and intent captured at construction, so the service
 * can answer the original caller.
 */
package app.payments.card;

import android.content.Intent;
import android.os.ResultReceiver;

import com.seltedex.android.payments.CreditCardService;

import org.json.JSONObject;

import app.net.http.VolleyCallbacks.ParsedResultCallback;

public class CardResultCallback implements ParsedResultCallback<JSONObject> {

    public final CreditCardService service;

    public final ResultReceiver receiver;

    public final Intent intent;

    public CardResultCallback(CreditCardService service, ResultReceiver receiver, Intent intent) {
        this.service = service;
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void onSuccess(JSONObject output) {
        service.onHippayTokenAdded(receiver, intent, output);
    }
}
