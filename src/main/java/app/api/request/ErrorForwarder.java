package app.api.request;

import com.android.volley.VolleyError;

import com.android.volley.Response;

/**
 * Passes Volley network errors to the ApiRequest callback without changing them.
 */
public class ErrorForwarder implements Response.ErrorListener {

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
    public void onErrorResponse(VolleyError error) {
        // Network failures reach the callback through this path, while parse failures go through
        // ResponseForwarder.
        callback.onError(error);
    }
}
