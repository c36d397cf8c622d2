package app.creditcards.form;

import com.android.volley.Request;

import app.net.requests.VolleyCallbacks.ErrorListener;
import app.net.requests.VolleyCallbacks.ParsedResultCallback;
import app.net.requests.json.DealsJsonRequest;

/**
 * JSON request for Places endpoints that runs at low priority in the shared request queue.
 */
public final class PlacesJsonRequest extends DealsJsonRequest {
    public PlacesJsonRequest(String url, String body, ParsedResultCallback listener, ErrorListener errorListener) {
        super(url, body, listener, errorListener);
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.LOW;
    }
}
