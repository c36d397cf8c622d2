/*
 * Groups the listener types that the app's Volley requests take. The private constructor keeps the
 * holder from being instantiated.
 */
package app.net.http;

import com.android.volley.Response;

/**
 * The callbacks that the app's Volley requests report to: a parsed result on success, or the
 * Volley error.
 */
public final class VolleyCallbacks {

    private VolleyCallbacks() {
    }

    /**
     * Receives the parsed response of a request.
     *
     * @param <T> The parsed response type.
     */
    public interface ParsedResultCallback<T> extends Response.Listener<T> {

        void onSuccess(T result);

        /**
         * Volley calls onResponse, and this default forwards it, so implementers write only
         * onSuccess.
         */
        @Override
        default void onResponse(T response) {
            onSuccess(response);
        }
    }

    /**
     * Receives the error of a request.
     */
    public interface ErrorListener extends Response.ErrorListener {
    }
}
