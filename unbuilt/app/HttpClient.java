package app;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's network queue. Every request gets the user and visit parameters
 * (SeltedexApplication.appendUserParams). Until POST /api/launch has answered, requests wait in
 * pendingRequests; the first one sends the launch request.
 */
public class HttpClient {

    public static final List<Request> pendingRequests = new ArrayList<>();
    public static volatile boolean launched = false;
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
            if (!launched) {
                pendingRequests.add(request);
                if (!launchInFlight) {
                    launchInFlight = true;
                    addRequest(SeltedexApplication.buildLaunchRequest(null));
                }
                return request;
            }
        }
        return addRequest(request);
    }

    /**
     * Queues a request at once, with the user and visit parameters.
     */
    public <T> Request<T> addRequest(Request<T> request) {
        SeltedexApplication.appendUserParams(request, userId());
        return requestQueue.add(request);
    }

    public void cancelAll(String tag) {
        if (tag == null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        } else {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Sends the requests that waited for the launch answer.
     */
    public static void flushPending() {
        synchronized (pendingRequests) {
            for (Request request : pendingRequests) {
                SeltedexApplication.cacheManager.addRequest(request);
            }
            pendingRequests.clear();
        }
    }

    public String userId() {
        String userId = SeltedexApplication.getUserId(context);
        return userId != null ? userId : SeltedexApplication.getDeviceId(context);
    }

    /**
     * A blocking POST of a form body, for background work that runs off the main thread.
     */
    public static class HttpRequest {
        public final String url;
        public final String body;

        public HttpRequest(String url, String body) {
            this.url = url;
            this.body = body;
        }

        /**
         * Returns the answer; its body is null when the server did not answer with 2xx.
         */
        public HttpResponse<String> execute() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                for (Map.Entry<String, String> header
                        : SeltedexApplication.getAuthHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (body != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                }
                int status = connection.getResponseCode();
                if (status < 200 || status >= 300) {
                    return new HttpResponse<>(status, null);
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                return new HttpResponse<>(status, bytes.toString("UTF-8"));
            } catch (Exception e) {
                NewRelicHelper.Companion.recordException(e);
                return new HttpResponse<>(-1, null);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        public static class RequestBuilder {
            public final String url;
            public String body;

            public RequestBuilder(String url) {
                this.url = url;
            }

            public RequestBuilder setBody(String body) {
                this.body = body;
                return this;
            }

            public HttpRequest build() {
                return new HttpRequest(url, body);
            }
        }
    }

    public static class HttpResponse<T> {
        public final int status;
        public final T body;

        public HttpResponse(int status, T body) {
            this.status = status;
            this.body = body;
        }
    }
}
