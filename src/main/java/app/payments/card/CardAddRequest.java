/*
 * A JSON request that keeps a card service reference and raises its own queue priority to HIGH.
 */
package app.payments.card;

import com.android.volley.Request;
import com.seltedex.android.payments.CreditCardService;

import app.net.http.VolleyCallbacks.ErrorListener;
import app.net.http.VolleyCallbacks.ParsedResultCallback;
import app.net.http.json.DealsJsonRequest;

public class CardAddRequest extends DealsJsonRequest {

    public final CreditCardService service;

    public CardAddRequest(CreditCardService service, String url, String body, ParsedResultCallback callback, ErrorListener listener) {
        super(url, body, callback, listener);
        this.service = service;
    }

    /**
     * Volley orders waiting requests by priority first and submission order second, so this
     * request goes ahead of lower-priority ones queued earlier.
     */
    @Override
    public Request.Priority getPriority() {
        return Request.Priority.HIGH;
    }
}
