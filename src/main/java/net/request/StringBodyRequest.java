package net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/**
 * A request that sends a form-encoded body and reports only whether it succeeded.
 */
public class StringBodyRequest extends com.android.volley.Request<Void> {

    public final String body;
    public final Response.Listener<Void> listener;

    public StringBodyRequest(int method, String url, String body) {
        this(method, url, body, null, null);
    }

    public StringBodyRequest(int method, String url, String body, Response.Listener<Void> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        // UTF-8 matches the charset named in the content type; the body is sent as given, so it
        // must already be form-encoded.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Void response) {
        // The short constructor passes no listener, so success is not reported in that case.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
