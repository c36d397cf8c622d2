/*
 * Fixes the method to GET and passes the url, body and both listeners straight to
 * JsonObjectRequest, which delivers the reply as a JSONObject. The context is only stored in a
 * public field.
 */
package com.seltedex.android.etc;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * GET /api/messages/android: the update messages, each for a version code.
 */
public class MessagesRequest extends JsonObjectRequest {

    public final Context context;

    public MessagesRequest(Context context, String url, JSONObject body,
                           Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(Method.GET, url, body, listener, errorListener);
        this.context = context;
    }
}
