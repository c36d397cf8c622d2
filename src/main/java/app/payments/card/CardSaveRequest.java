/*
 * A JSON request with a caller-chosen HTTP method and HIGH queue priority, holding a card service
 * reference.
 */
package app.payments.card;

import com.android.volley.Request;
import com.seltedex.android.payments.CreditCardService;

import app.net.http.VolleyCallbacks.ErrorListener;
import app.net.http.VolleyCallbacks.ParsedResultCallback;
import app.net.http.json.DealsJsonRequest;

public class CardSaveRequest extends DealsJsonRequest {

    public final CreditCardService service;

    public CardSaveRequest(CreditCardService service, int method, String url, String body, ParsedResultCallback callback, ErrorListener listener) {
        // The method value goes to the base constructor as is, while the other card requests here
        // use the constructor without one.
        super(method, url, body, callback, listener);
        this.service = service;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.HIGH;
    }
}
