/*
 * Handles a failed trips request by sending a status code with an empty bundle to the result
 * receiver. The same code is mirrored into DashboardStateHolder.
 */
package app.net.trips;

import android.os.Bundle;
import android.os.ResultReceiver;

import app.home.dashboard.DashboardStateHolder;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.seltedex.android.service.TripsJobService;

import com.android.volley.Response;

public class TripsErrorListener implements Response.ErrorListener {
    public final ResultReceiver receiver;
    public final TripsJobService service;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Timeouts report 105. Every other Volley error falls through and reports 101.
        if (volleyError instanceof TimeoutError) {
            this.receiver.send(105, Bundle.EMPTY);
            DashboardStateHolder.INSTANCE.setTripsStatus(105);
            return;
        }
        this.receiver.send(101, Bundle.EMPTY);
        DashboardStateHolder.INSTANCE.setTripsStatus(101);
    }

    public TripsErrorListener(TripsJobService tripsJobService, ResultReceiver resultReceiver) {
        this.service = tripsJobService;
        this.receiver = resultReceiver;
    }
}
