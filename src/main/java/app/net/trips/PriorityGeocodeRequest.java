/*
 * Wraps DealsJsonRequest so geocoding calls report HIGH priority to the request queue ahead of
 * normal requests.
 */
package app.net.trips;

import com.android.volley.Request;

import app.net.http.json.DealsJsonRequest;
import com.android.volley.Response;

public final class PriorityGeocodeRequest extends DealsJsonRequest {
    @Override
    public final Request.Priority getPriority() {
        return Request.Priority.HIGH;
    }

    public PriorityGeocodeRequest(String url, String body, Response.Listener parsedResultCallback, Response.ErrorListener errorListener) {
        super(url, body, parsedResultCallback, errorListener);
    }
}
