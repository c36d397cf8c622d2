/*
 * Receives Volley's JSONObject and turns it into a typed result for the caller's callback. When
 * the request asked for background parsing, it hands the JSON to a ParseTask, whose onPostExecute
 * calls the callback; otherwise it parses and calls back right here.
 */
package app.api.request;

import android.os.Bundle;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import com.android.volley.Response;

import org.json.JSONObject;

public class ResponseForwarder implements Response.Listener<JSONObject> {

    public final ApiRequest apiRequest;
    public final ApiRequest.Callback callback;
    public final Bundle bundle;

    /**
     * Constructor.
     *
     * @param apiRequest The associated {@link ApiRequest} instance.
     * @param callback The associated callback instance.
     * @param bundle The associated bundle.
     */
    public ResponseForwarder(ApiRequest apiRequest, ApiRequest.Callback callback, Bundle bundle) {
        this.apiRequest = apiRequest;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (ApiRequest.isRunInBackground(apiRequest)) {
            // ParseTask is an inner class, so it needs the request instance as its outer object;
            // that is why apiRequest.new is used.
            AsyncTaskInstrumentation.execute(apiRequest.new ParseTask(callback, bundle), new JSONObject[]{response});
        } else {

            try {
                callback.onSuccess(apiRequest.parseResponse(response, bundle));

            } catch (Exception e) {
                // Any parse exception is reported through onError instead of escaping into
                // Volley's delivery code.
                callback.onError(e);
                e.printStackTrace();
            }

        }
    }
}
