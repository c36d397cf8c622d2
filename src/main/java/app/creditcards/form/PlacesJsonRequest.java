/*
 * Volley JSON request used for address suggestion and place-details lookups. It queues at low
 * priority, so requests with higher priority are dispatched ahead of it.
 */
package app.creditcards.form;

import com.android.volley.Request;

import app.net.http.VolleyCallbacks.ErrorListener;
import app.net.http.VolleyCallbacks.ParsedResultCallback;
import app.net.http.json.DealsJsonRequest;

public final class PlacesJsonRequest extends DealsJsonRequest {
    public PlacesJsonRequest(String url, String body, com.android.volley.Response.Listener<org.json.JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(url, body, listener, errorListener);
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.LOW;
    }
}
