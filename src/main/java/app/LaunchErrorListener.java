/*
 * Failure path of the launch gate. It clears launchInFlight but leaves launched false and releases
 * the parked requests, so the next add fires a new launch.
 */
package app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

/**
 * The launch request failed: the requests that waited for it are sent anyway, and the next
 * request tries the launch again.
 */
public class LaunchErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        HttpClient.launchInFlight = false;
        NewRelicHelper.Companion.recordException(error);
        HttpClient.flushPending();
    }
}
