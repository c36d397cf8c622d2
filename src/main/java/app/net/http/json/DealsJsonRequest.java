/*
 * Volley request for JSON endpoints that take a form-encoded body. The body string goes to
 * JsonRequest as given. The headers are built on each send from the parent's headers, the extra
 * header map and the token. The response bytes are decoded with the charset from the response
 * headers before parsing. A bad charset or bad JSON reaches the error listener as a ParseError
 * instead of being thrown.
 */
package app.net.http.json;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request that sends a body given as text and parses the answer as a JSON object.
 */
public class DealsJsonRequest extends JsonRequest<JSONObject> {

    public DealsJsonRequest(int method, String url, String body, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    /**
     * Sends a POST when there is a body, otherwise a GET.
     */
    public DealsJsonRequest(String url, String body, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        this(body == null ? Method.GET : Method.POST, url, body, listener, errorListener);
    }

    /**
     * Null means no Access-Token header is sent.
     */
    private String authToken;
    /**
     * It is final and getExtraHeaders returns it live, so callers add entries to it directly.
     */
    private final Map<String, String> extraHeaders = new HashMap<>();

    /**
     * Headers put in this map go out with the request.
     */
    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    /**
     * Sends the account token in the Access-Token header.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The parent's headers are copied into a new map, so the additions never change the map
        // the parent returns. Entries are applied in order, so an extra header overrides a parent
        // one, and the token overrides an extra Access-Token.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        headers.putAll(extraHeaders);
        if (authToken != null) {
            headers.put("Access-Token", authToken);
        }
        return headers;
    }

    /**
     * The bodies the callers give are URL-encoded forms.
     */
    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // The cache entry comes from the response's cache headers, so Volley can cache and
            // reuse the result.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
