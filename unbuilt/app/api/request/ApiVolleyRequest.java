package app.api.request;

import com.android.volley.Request;

import f.a.b.c.q_2;
import f.a.b.l_2;

/**
 * Volley request that carries its owning ApiRequest and a per-request priority.
 */
public class ApiVolleyRequest extends q_2 {

    public final Request.Priority priority;
    public final ApiRequest apiRequest;

    public ApiVolleyRequest(final ApiRequest apiRequest, int method, String url, String postBody,
            l_2.b_2 responseListener, l_2.a_2 errorListener, Request.Priority priority) {
        super(method, url, postBody, responseListener, errorListener);
        this.apiRequest = apiRequest;
        this.priority = priority;
    }

    @Override
    public Request.Priority t() {
        return priority;
    }
}
