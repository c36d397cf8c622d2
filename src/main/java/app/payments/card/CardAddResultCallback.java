/*
 * A success callback for an add-to-account request. It holds the service, receiver, account, card
 * and token captured when the request was made, and hands them with the parsed JSON response to
 * the service's card-added handler.
 */
package app.payments.card;

import android.accounts.Account;
import android.os.ResultReceiver;

import com.seltedex.android.payments.CreditCardService;
import com.seltedex.android.payments.data.FullCreditCard;

import org.json.JSONObject;

import app.net.http.VolleyCallbacks.ParsedResultCallback;

public class CardAddResultCallback implements ParsedResultCallback<JSONObject> {

    public final CreditCardService service;

    public final ResultReceiver receiver;

    public final Account account;

    public final FullCreditCard card;

    public final String token;

    public CardAddResultCallback(CreditCardService service, ResultReceiver receiver, Account account, FullCreditCard card, String token) {
        this.service = service;
        this.receiver = receiver;
        this.account = account;
        this.card = card;
        this.token = token;
    }

    @Override
    public void onSuccess(JSONObject output) {
        // Only the card's CVV is taken from the card object; the full card is not passed on, and
        // the card must be non-null when the response arrives.
        service.onAccountCardAdded(receiver, output, account, card.getCvv(), token);
    }
}
