/*
 * Volley success callback for FCM unregistration that reports success to the worker and records
 * any exception it throws with New Relic instead of letting it escape the callback.
 */
package app.fcm;

import com.android.volley.Response;
import com.seltedex.android.fcm.FCMRegistrationWorker;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class FcmUnregisterSuccessListener implements Response.Listener<Void> {
    public final FCMRegistrationWorker worker;

    public FcmUnregisterSuccessListener(FCMRegistrationWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onResponse(Void response) {
        try {
            this.worker.handleUnregisterResult(true);
        } catch (Exception ex) {
            NewRelicHelper.Companion.recordException(ex);
        }
    }
}
