/*
 * A Volley error callback for the ad impressions request. It logs the error's text and sends
 * nothing to the results screen.
 */
package com.seltedex.android.flights.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.Logger;

/**
 * A failed Intent Media request only means no ads are shown: it is logged and dropped.
 */
public class ImpressionErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError("Intent Media impressions failed: " + error);
    }
}
