package app.net.trips;

import com.android.volley.Request;

import f.a.b.c.q_2;
import f.a.b.l_2;

/**
 * Geocode lookups run at high priority so they are not queued behind other requests.
 */
public final class PriorityGeocodeRequest extends q_2 {
    @Override
    public final Request.Priority t() {
        return Request.Priority.HIGH;
    }

    public PriorityGeocodeRequest(String str, String str2, l_2.b_2 parsedResultCallback, l_2.a_2 errorListener) {
        super(str, str2, parsedResultCallback, errorListener);
    }
}
