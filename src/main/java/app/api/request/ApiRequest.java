package app.api.request;

import android.accounts.NetworkErrorException;
import android.os.Bundle;

import com.android.volley.Request;
import com.seltedex.android.SeltedexApplication;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.util.BaseAsyncTask;
import app.util.SystemInfo;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Base class for API calls: subclasses provide the URL and the Gson setup, and the result type
 * comes from the generic argument.
 */
public abstract class ApiRequest<T> {

    public boolean runInBackground = false;

    /** Constructor. */
    public ApiRequest() {
        this(false);
    }

    /**
     * Constructor.
     *
     * @param runInBackground If true, {@link #parseResponse(JSONObject, Bundle)} will be executed
     *            in a background thread.
     */
    public ApiRequest(boolean runInBackground) {
        this.runInBackground = runInBackground;
    }

    /**
     * A callback interface that will be passed to {@link ApiRequest#fetch(Bundle, Callback)}.
     *
     * @param <T> The data type the callback will return on success.
     */
    public interface Callback<T> {

        /**
         * Called when a successful requests occurs.
         *
         * @param result The result associated with the request.
         */
        void onSuccess(T result);

        /**
         * Called when an error occurs.
         *
         * @param e The error that occurred.
         */
        void onError(Exception e);
    }

    /**
     * Used to parse the JSON in a background thread.
     */
    class ParseTask extends BaseAsyncTask<JSONObject, Void, T> {

        public Callback<T> callback;
        public Exception exception;
        public Bundle bundle;

        /**
         * Constructor.
         *
         * @param callback The associated callback instance.
         * @param bundle The associated bundle.
         */
        public ParseTask(Callback<T> callback, Bundle bundle) {
            this.callback = callback;
            this.bundle = bundle;
        }

        @Override
        public T doInBackground(JSONObject... params) {
            try {
                T parsedResponse = parseResponse(params[0], bundle);
                return parsedResponse;
            } catch (Exception e) {
                this.exception = e;
                return null;
            }
        }

        @Override
        public void onPostExecute(T result) {
            // A null result is treated as a failure. A parse that legitimately yields null reaches
            // onError with a null exception.
            if (result == null) {
                callback.onError(exception);
            } else {
                callback.onSuccess(result);
            }
        }
    }

    /**
     * Executes GET a request for this API request.
     *
     * @param args The argument bundle for the request.
     * @param callback The callback to run on success and on error.
     */
    public void fetch(Bundle args, Callback<T> callback) {
        // Plain fetches always use GET at NORMAL priority.
        fetchWithPriority(args, callback, Request.Priority.NORMAL);
    }

    /**
     * Executes GET a request for this API request.
     *
     * @param args The arguments bundle for the request.
     * @param callback The callback to run on success and on error.
     * @param priority The {@link Priority} for this requests.
     */
    public void fetchWithPriority(Bundle args, Callback<T> callback, Request.Priority priority) {
        enqueue(Request.Method.GET, args, null, callback, priority);
    }    

    /**
     * Enqueues a request for this API request.
     *
     * Note: enqueue() should only be called explicitly for special needs, like POST, PUT, etc.,
     * otherwise use {@link #fetch(Bundle, Callback)} or
     * {@link #fetchWithPriority(Bundle, Callback, Priority)}.
     *
     * @param method The HTTP method to use.
     * @param args The arguments bundle for the request.
     * @param requestBody The body for the request (POST or PUT only)
     * @param callback The callback to run on success and on error.
     * @param priority The {@link Priority} for this request.
     */
    public void enqueue(int method, Bundle args, String requestBody, Callback<T> callback,
            Request.Priority priority) {
        // Substitutes an empty bundle so buildUrl never receives null; subclasses still get null
        // values for missing keys.
        if (args == null) {
            args = new Bundle();
        }

        try {
            // When offline, the request is never queued, and the error message includes the URL
            // that would have been requested.
            if (!SystemInfo.isNetworkAvailable()) {
                // buildUrl is called here too, so a URL-building exception is also caught below
                // and sent to onError.
                callback.onError(new NetworkErrorException("No internet connection available when attempting " + buildUrl(args)));
                return;
            }

            SeltedexApplication.cacheManager.add(new ApiVolleyRequest(this, method, buildUrl(args),
                    requestBody, createResponseListener(args, callback), createErrorListener(callback), priority));

        } catch (Exception e) {
            // Any exception thrown while building or queuing the request reaches the callback
            // instead of propagating to the caller.
            callback.onError(e);
        }
    }
    
    /**
     * Returns the {@link Gson} instance that will be used to parse
     * the request.
     * 
     * @return The correctly built {@link Gson} instance.
     */
    public abstract Gson getGson();

    /**
     * Return a fully constructed URL string based on the bundle.
     * 
     * It is recommended that Uri.Builder be used to construct the URL and then the URL string
     * should be returned by calling build().toString() on the Uri.Builder.
     * 
     * @param args The bundle to use to construct the URL.
     * @return The constructed URL string.
     */
    public abstract String buildUrl(Bundle args);

    /**
     * Creates an ErrorListener instance that will be used by this API request.
     *
     * @param callback The callback for this API request.
     * @return The ErrorListener instance.
     */
    public Response.ErrorListener createErrorListener(Callback<T> callback) {
        return new ErrorForwarder(this, callback);
    }

    /**
     * Parses the JSONObject response into its parameterized type.
     * 
     * Note: this is executed in a background thread if
     * {@link #ApiRequest(boolean)} is set to "true".
     * 
     * @param json The JSON response to parse
     * @return An object of the ApiRequest's parameterized type built from the given JSON
     * @throws Exception If anything goes wrong while parsing; nothing is expected here.
     */
    public T parseResponse(JSONObject json, Bundle args) throws Exception {
    	// A new Gson is built on every parse through the subclass's getGson.
    	final Gson gson = getGson();
        // The JSON is turned into text and parsed again with Gson into the target type.
        final String jsonString = (json instanceof JSONObject) ? JSONObjectInstrumentation.toString(json) : json.toString();
        final Type responseType = getResponseType();
    	// Goes through the instrumentation wrapper, which takes the Gson instance and the
    	// reflective response type.
    	final T response = (gson instanceof Gson) ? GsonInstrumentation.fromJson(gson, jsonString, responseType) : gson.fromJson(jsonString, responseType);
    	return response;
    }

    /**
     * Based on the generic parameter, returns a type which JSON parser can use to parse the results
     * of the response.
     * 
     * @return Type associated with this {@link ApiRequest}'s implementing class.
     */
    @SuppressWarnings("rawtypes")
    public Type getResponseType() {
        // Only works when the direct superclass is parameterized, as in "extends ApiRequest<Foo>".
        // Deeper subclasses must override this method, as ThemeDestinationRequest does.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Creates the response listener using the given parameters.
     *
     * @param args The arguments bundle for the request.
     * @param callback The callback to run on success and on error.
     * @return The response listener for Volley.
     */
    public final Response.Listener<JSONObject> createResponseListener(Bundle args,
            Callback<T> callback) {

        return new ResponseForwarder(this, callback, args);
    }

    /** @return True if the parsing of the response should be run in the background, false otherwise. */
    public static boolean isRunInBackground(ApiRequest request) {
        // Static accessor used by ResponseForwarder to choose the parsing path.
        return request.runInBackground;
    }

}
