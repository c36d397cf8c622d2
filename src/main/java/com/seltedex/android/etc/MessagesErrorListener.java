/*
 * Every Volley error, of any kind, reaches the service as handleMessages(null), the same method
 * MessagesSuccessListener calls with the parsed JSON.
 */
package com.seltedex.android.etc;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Without messages the service shows nothing and stops.
 */
public class MessagesErrorListener implements Response.ErrorListener {

    public final UpdateNaggingService service;

    public MessagesErrorListener(UpdateNaggingService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        service.handleMessages(null);
    }
}
