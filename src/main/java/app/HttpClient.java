/*
 * Runs the app's Volley traffic through a launch gate. Before launch, add parks requests in the
 * static pendingRequests list and fires the launch request once. The launch listeners then clear
 * launchInFlight and call flushPending, which hands the parked requests to
 * SeltedexApplication.cacheManager. Only a successful launch sets launched, so after a failed
 * launch the next add fires the launch again. HttpRequest is a separate blocking request that
 * returns an HttpResponse.
 */
package app;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.seltedex.android.SeltedexApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * The app's network queue. Every request gets the user and visit parameters
 * (SeltedexApplication.appendUserParams). Until POST /api/launch has answered, requests wait in
 * pendingRequests; the first one sends the launch request.
 */
public class HttpClient {

    /**
     * Static and shared by every instance. add and flushPending read and change it only while
     * holding its monitor.
     */
    public static final List<Request> pendingRequests = new ArrayList<>();
    /**
     * Volatile because the launch listeners write it while add reads it on the callers' threads.
     * Once true it stays true, since nothing here resets it.
     */
    public static volatile boolean launched = false;
    /**
     * True from the moment add fires the launch request until either launch listener clears it. It
     * keeps a burst of early requests down to a single launch request.
     */
    public static volatile boolean launchInFlight = false;

    public final RequestQueue requestQueue;
    public final Context context;

    public HttpClient(RequestQueue requestQueue, Context context) {
        this.requestQueue = requestQueue;
        this.context = context;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Queues a request, after the launch request when that has not answered yet.
     */
    public <T> Request<T> add(Request<T> request) {
        synchronized (pendingRequests) {
            // Example: three requests arrive before launch. The first parks and fires the launch,
            // the next two only park, and flushPending sends all three in arrival order.
            if (!launched) {
                pendingRequests.add(request);
                if (!launchInFlight) {
                    launchInFlight = true;
                    // The launch request goes straight through addRequest, since going through add
                    // would park it behind itself.
                    addRequest(SeltedexApplication.buildLaunchRequest(null));
                }
                // The caller gets its request back unsent; flushPending queues it later.
                return request;
            }
        }
        return addRequest(request);
    }

    /**
     * Queues a request at once, with the user and visit parameters.
     */
    public <T> Request<T> addRequest(Request<T> request) {
        // Appends the user id, or the device id when there is none, before queueing.
        SeltedexApplication.appendUserParams(request, userId());
        return requestQueue.add(request);
    }

    /** Cancels the requests tagged with this reason; a null reason tags none (the launch request has no tag). */
    public void cancelAll(String tag) {
        // Volley's cancelAll throws IllegalArgumentException on a null tag, so here a null tag
        // does nothing.
        if (tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Sends the requests that waited for the launch answer.
     */
    public static void flushPending() {
        synchronized (pendingRequests) {
            // Requests go out in arrival order. Clearing the list under the same lock stops a
            // request from being sent twice.
            for (Request request : pendingRequests) {
                SeltedexApplication.cacheManager.addRequest(request);
            }
            pendingRequests.clear();
        }
    }

    public String userId() {
        String userId = SeltedexApplication.getUserId(context);
        // A signed-out device is identified by its device id.
        return userId != null ? userId : SeltedexApplication.getDeviceId(context);
    }

    /**
     * A blocking request on the app's queue (a POST of a form body when it has one, else a GET),
     * for background work that runs off the main thread.
     */
    public static class HttpRequest {
        public final String url;
        public final String body;
        public final String authToken;
        public final Request.Priority priority;
        public final RetryPolicy retryPolicy;

        public HttpRequest(String url, String body) {
            this(url, body, null, Request.Priority.NORMAL, null);
        }

        public HttpRequest(String url, String body, String authToken, Request.Priority priority,
                           RetryPolicy retryPolicy) {
            this.url = url;
            this.body = body;
            this.authToken = authToken;
            this.priority = priority;
            this.retryPolicy = retryPolicy;
        }

        /**
         * Queues the request and waits for the answer. A failed answer has a null body and
         * carries its VolleyError (with the server's status in its networkResponse and the
         * server's answer as its message).
         */
        public HttpResponse<String> execute() {
            final RequestFuture<String> future = RequestFuture.newFuture();
            // A one-element array lets the anonymous request write the HTTP status into a final
            // local. It stays -1 when parseNetworkResponse never runs, as on failures.
            final int[] status = {-1};
            // Any non-null body, even an empty string, makes this a POST.
            StringRequest request = new StringRequest(
                    body != null ? Request.Method.POST : Request.Method.GET, url, future, future) {
                @Override
                public Priority getPriority() {
                    return priority;
                }

                @Override
                public Map<String, String> getHeaders() {
                    // Access-Token is added on top of the common auth headers only when a token
                    // was given.
                    Map<String, String> headers = SeltedexApplication.getAuthHeaders();
                    if (authToken != null) {
                        headers.put("Access-Token", authToken);
                    }
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                public byte[] getBody() {
                    return body != null ? body.getBytes(Charset.forName("UTF-8")) : null;
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    // Captured here because the success result carries only the body.
                    status[0] = response.statusCode;
                    return super.parseNetworkResponse(response);
                }
            };
            if (retryPolicy != null) {
                request.setRetryPolicy(retryPolicy);
            }
            future.setRequest(request);
            SeltedexApplication.cacheManager.add(request);
            // future.get blocks until Volley delivers the answer. Volley delivers on the main
            // thread by default, so calling execute there never returns.
            try {
                return new HttpResponse<>(status[0], future.get(), null);
            } catch (ExecutionException e) {
                // A cause that is not a VolleyError is wrapped in one, so the response always
                // carries that single error type.
                VolleyError error = e.getCause() instanceof VolleyError
                        ? (VolleyError) e.getCause() : new VolleyError(e.getCause());
                // Without a network response, as on a timeout or with no connection, the status is
                // -1.
                int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // the server's answer (its error key, friendly_message) is the error's message
                    final String answer = new String(error.networkResponse.data, Charset.forName("UTF-8"));
                    // The rebuilt error keeps networkResponse but overrides getMessage, so callers
                    // read the server's error body through getMessage.
                    error = new VolleyError(error.networkResponse) {
                        @Override
                        public String getMessage() {
                            return answer;
                        }
                    };
                }
                return new HttpResponse<>(code, null, error);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and reports -1 with the interruption
                // as the error.
                Thread.currentThread().interrupt();
                return new HttpResponse<>(-1, null, new VolleyError(e));
            }
        }

        /**
         * Mutable builder for HttpRequest. Priority defaults to NORMAL and everything else to
         * null, which means a GET with no Access-Token and Volley's default retry policy.
         */
        public static class RequestBuilder {
            public final String url;
            public String body;
            public String authToken;
            public Request.Priority priority = Request.Priority.NORMAL;
            public RetryPolicy retryPolicy;

            public RequestBuilder(String url) {
                this.url = url;
            }

            public RequestBuilder setBody(String body) {
                this.body = body;
                return this;
            }

            public RequestBuilder setAuthToken(String authToken) {
                this.authToken = authToken;
                return this;
            }

            public RequestBuilder setPriority(Request.Priority priority) {
                this.priority = priority;
                return this;
            }

            public RequestBuilder setRetryPolicy(RetryPolicy retryPolicy) {
                this.retryPolicy = retryPolicy;
                return this;
            }

            public HttpRequest build() {
                return new HttpRequest(url, body, authToken, priority, retryPolicy);
            }
        }
    }

    /**
     * An answer: its body, the body as a JSON object when it is one, or the error of a failure.
     */
    public static class HttpResponse<T> {
        public final int status;
        public final T body;
        public final JSONObject json;
        public final VolleyError error;

        public HttpResponse(int status, T body, VolleyError error) {
            this.status = status;
            this.body = body;
            this.error = error;
            // Computed once here. json is null for failures and for bodies that are not a JSON
            // object, such as an array or plain text.
            this.json = toJson(body);
        }

        private static JSONObject toJson(Object body) {
            if (body instanceof JSONObject) {
                return (JSONObject) body;
            }
            if (body instanceof String) {
                // Text that is not a JSON object leaves json null while body still holds the text.
                try {
                    return new JSONObject((String) body);
                } catch (JSONException e) {
                    return null;
                }
            }
            return null;
        }
    }
}
