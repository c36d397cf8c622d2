/*
 * Cancels a booking by queueing a POST to /api/bookings/<id>/cancel, with the caller's auth token,
 * on the shared request queue. The listeners are built with this service and the ResultReceiver
 * from the intent. handleCancelSuccess and handleCancelError send a result code to that receiver
 * and stop the service in a finally block. Success is 2912, with the first parsed booking's id
 * when there is one. A 400 or 404 body gives 2983 or 9347 with the server message, and 403 returns
 * the original intent with 3098. Anything else becomes 9202 with a local message.
 */
package com.seltedex.android.hotels.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.volley.VolleyError;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelBooking;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.util.BaseService;

import app.util.Logger;
import app.hotels.request.CancelBookingResponseListener;
import app.hotels.request.CancelBookingErrorListener;
import app.hotels.request.CancelBookingRequest;
import app.hotels.booking.BookingsLoader;
import app.UrlConstants;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CancelBookingService extends BaseService {

    public CancelBookingService() {
        super("CancelBookingService");
    }

    @Override
    public void handleIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle_resultReceiver");
        ResultReceiver cancelResultReceiver = bundle.getParcelable("resultReceiver");
        String authToken = intent.getStringExtra("authtoken");
        String bookingId = intent.getStringExtra("bookingId");
        // A booking id of "abc", for example, gives baseUrl + "/api/bookings/abc/cancel".
        String requestUrl = String.format(UrlConstants.baseUrl + "/api/bookings/%s/cancel", bookingId);
        // Method 1 is Volley's POST, sent with a null body.
        CancelBookingRequest cr = new CancelBookingRequest(this, 1, requestUrl, null,
                                      new CancelBookingResponseListener(this, cancelResultReceiver),
                                      new CancelBookingErrorListener(this, intent, cancelResultReceiver));
        cr.setAuthToken(authToken);
        // Asynchronous: handleIntent returns at once, and the service is stopped only in the
        // success or error callback.
        SeltedexApplication.cacheManager.add(cr);
    }

    public void handleCancelSuccess(ResultReceiver resultReceiver, JSONObject response) {
        try {
            List<HotelBooking> bookings = BookingsLoader.parseBookings(response);
            Bundle result = new Bundle();

            // An empty list leaves bookingId out, but the receiver still gets 2912.
            if (!bookings.isEmpty()) {
                result.putString("bookingId", bookings.get(0).getId());
            }

            resultReceiver.send(2912, result);
        } catch (JSONException e) {
            // A body that cannot be parsed is reported as the generic cancel error 9202.
            sendUnknownCancelError(resultReceiver, e);
        } finally {
            stopSelf();
        }
    }

    public void handleCancelError(Intent intent, ResultReceiver resultReceiver, VolleyError error) {
        try {
            if (null != error.networkResponse) {

              if (error.networkResponse.statusCode == 400 || error.networkResponse.statusCode == 404) {

                    Bundle bundle;
                    try {
                        bundle = new Bundle();
                        JSONObject json = new JSONObject(new String(error.networkResponse.data));
                        // getString throws when "error" or "message" is absent; the catch below
                        // then sends 9202 instead.
                        String error_code = json.getString("error");
                        String error_message = json.getString("message");
                        bundle.putString( "errorMessage", error_message);
                        NewRelicHelper.Companion.recordException(error);
                        // For example, a 404 sends 9347 with the server's message.
                        resultReceiver.send( error.networkResponse.statusCode == 400
                                       ? 2983 : 9347, bundle);
                    } catch (Exception e) {
                        sendUnknownCancelError(resultReceiver, e);
                    }
                } else if (error.networkResponse.statusCode == 403) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("intent", intent);
                    // Returns the original intent, with its booking id and token extras, to the
                    // receiver.
                    resultReceiver.send(3098, bundle);
                } else {
                    // Logs the status and raw body before recording and reporting the error.
                    Logger.logErrorWithTag("CancelBookingService", error.networkResponse.statusCode + " : " + new String(error.networkResponse.data));
                    NewRelicHelper.Companion.recordException(error);
                    sendUnknownCancelError(resultReceiver, error);
                }
            } else {
                sendUnknownCancelError(resultReceiver, error);
            }
        } finally {
            stopSelf();
        }
    }

    /**
     * Always sends 9202 with the local message, whatever the exception says.
     */
    public void sendUnknownCancelError(ResultReceiver resultReceiver, Exception e) {
        NewRelicHelper.Companion.recordException(e);
        Bundle bundle = new Bundle();
        bundle.putString("errorMessage", getString(R.string.desc_canceling_unknown_error));
        resultReceiver.send(9202, bundle);
    }
}
