// Stand-in for the app's Volley fork's JSON request with a String body (its obfuscated names are
// toolbox.x and f.a.b.c.q_2; the served Volley 1.2.1 has JsonRequest's String-body constructor but
// no concrete JSONObject request with it): sends the body as given and parses the response as a
// JSONObject.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class JsonStringRequest extends JsonRequest<JSONObject> {
    public JsonStringRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    /** A GET without a body, a POST with one. */
    public JsonStringRequest(String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(requestBody == null ? Method.GET : Method.POST, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
