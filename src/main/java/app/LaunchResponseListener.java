/*
 * Success path of the launch gate. It marks the launch done, so later adds skip pendingRequests,
 * lets SeltedexApplication handle the answer, then releases the parked requests.
 */
package app;

import com.android.volley.Response;
import com.seltedex.android.SeltedexApplication;

import org.json.JSONObject;

/**
 * The launch answer: feeds the TOS and account-blocked gates and sends the requests that waited
 * for it.
 */
public class LaunchResponseListener implements Response.Listener<JSONObject> {

    @Override
    public void onResponse(JSONObject response) {
        HttpClient.launchInFlight = false;
        HttpClient.launched = true;
        SeltedexApplication.handleLaunchResponse(response);
        HttpClient.flushPending();
    }
}
