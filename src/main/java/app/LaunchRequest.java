/*
 * Volley JSON request for the launch call, sent at IMMEDIATE priority and never cached. Its form
 * body joins the constructor body with a query string given through setQuery. The parsed JSON
 * object goes to the listener given at construction, and a ParseError goes to the error listener.
 */
package app;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import app.util.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST /api/launch: sends the device and visit parameters as a form body and answers with the
 * launch JSON (needs_tos_pp, user, default_trip_id, visit_info).
 */
public class LaunchRequest extends JsonRequest<JSONObject> implements RequestParams.QueryBody {

    public final String body;
    /**
     * Set through setQuery; getBody reads whatever value it holds at send time.
     */
    public String query;

    public LaunchRequest(int method, String url, String body,
                         Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.body = body;
        // Caching is off, so every launch reaches the server.
        setShouldCache(false);
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    /** The tracking parameters, then the user and visit parameters. */
    @Override
    public byte[] getBody() {
        // Example: body "a=1" and query "u=2" give "a=1&u=2". With only one of them set, that one
        // alone is sent; with neither, getBody returns null and no body is written.
        String all = body == null ? query : (query == null ? body : body + "&" + query);
        try {
            return all == null ? null : all.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Request.Priority getPriority() {
        // IMMEDIATE puts it ahead of NORMAL requests already waiting in the queue.
        return Request.Priority.IMMEDIATE;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header, or UTF-8 when there is none. Text
            // that is not a JSON object becomes a ParseError, which reaches the error listener.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
