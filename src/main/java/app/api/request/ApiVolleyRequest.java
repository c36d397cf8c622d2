/*
 * Adapts an ApiRequest into a Volley request. It passes the method, URL, body and listeners to
 * DealsJsonRequest, attaches the current access token when built, and reports the priority chosen
 * in ApiRequest.enqueue.
 */
package app.api.request;

import com.android.volley.Request;

import app.net.http.json.DealsJsonRequest;
import com.seltedex.android.SeltedexApplication;
import com.android.volley.Response;

public class ApiVolleyRequest extends DealsJsonRequest {

    public final Request.Priority priority;
    public final ApiRequest apiRequest;

    public ApiVolleyRequest(final ApiRequest apiRequest, int method, String url, String postBody,
            Response.Listener responseListener, Response.ErrorListener errorListener, Request.Priority priority) {
        super(method, url, postBody, responseListener, errorListener);
        this.apiRequest = apiRequest;
        this.priority = priority;
        setAuthToken(SeltedexApplication.getAccessToken());
    }

    /**
     * Volley's queue orders pending requests by this value, so fetchWithPriority callers control
     * dispatch order.
     */
    @Override
    public Request.Priority getPriority() {
        return priority;
    }
}
