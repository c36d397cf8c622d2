/*
 * Builds the trips Volley request, which reports HIGH priority. Unlike PriorityGeocodeRequest, it
 * passes the HTTP method explicitly, and it keeps the service that issued it.
 */
package app.net.trips;

import com.android.volley.Request;
import com.seltedex.android.service.TripsJobService;

import app.net.http.json.DealsJsonRequest;
import com.android.volley.Response;

public class TripsRequest extends DealsJsonRequest {
    public final TripsJobService service;

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.HIGH;
    }

    public TripsRequest(TripsJobService service, int method, String url, String body, Response.Listener parsedResultCallback, Response.ErrorListener errorListener) {
        super(method, url, body, parsedResultCallback, errorListener);
        this.service = service;
    }
}
