/*
 * Passes the JSONObject that Volley parsed to handleMessages unchanged. MessagesErrorListener
 * calls the same method with null, so handleMessages must accept both.
 */
package com.seltedex.android.etc;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Hands the update messages to the service.
 */
public class MessagesSuccessListener implements Response.Listener<JSONObject> {

    public final UpdateNaggingService service;

    public MessagesSuccessListener(UpdateNaggingService service) {
        this.service = service;
    }

    @Override
    public void onResponse(JSONObject response) {
        service.handleMessages(response);
    }
}
