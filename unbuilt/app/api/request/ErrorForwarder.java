package app.api.request;

import com.android.volley.VolleyError;

import f.a.b.l_2;

/**
 * Passes Volley network errors to the ApiRequest callback without changing them.
 */
public class ErrorForwarder implements l_2.a_2 {

    public final ApiRequest apiRequest;
    public final ApiRequest.Callback callback;

    /**
     * Constructor.
     *
     * @param apiRequest The associated {@link ApiRequest} instance.
     * @param callback The associated callback instance.
     */
    public ErrorForwarder(ApiRequest apiRequest, ApiRequest.Callback callback) {
        this.apiRequest = apiRequest;
        this.callback = callback;
    }

    @Override
    public void a(VolleyError error) {
        // Network failures reach the callback through this path, while parse failures go through
        // ResponseForwarder.
        callback.onError(error);
    }
}
