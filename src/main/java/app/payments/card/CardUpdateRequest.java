/*
 * A HIGH-priority JSON request that, unlike the other card requests here, takes Volley's own
 * Response.ErrorListener rather than the app's ErrorListener type.
 */
package app.payments.card;

import com.android.volley.Request;
import com.android.volley.Response;
import com.seltedex.android.payments.CreditCardService;

import app.net.http.VolleyCallbacks.ParsedResultCallback;
import app.net.http.json.DealsJsonRequest;

public class CardUpdateRequest extends DealsJsonRequest {

    public final CreditCardService service;

    public CardUpdateRequest(CreditCardService service, String url, String body, ParsedResultCallback callback, Response.ErrorListener listener) {
        super(url, body, callback, listener);
        this.service = service;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.HIGH;
    }
}
