/*
 * Volley error callback for FCM unregistration that logs the error through the inherited logger
 * and then tells the worker the unregister failed.
 */
package app.fcm;

import com.android.volley.VolleyError;
import com.seltedex.android.fcm.FCMRegistrationWorker;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.discover.common.VolleyErrorLogger;

public class FcmUnregisterErrorListener extends VolleyErrorLogger {
    public final FCMRegistrationWorker worker;

    public FcmUnregisterErrorListener(FCMRegistrationWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

        // Any exception from the worker is caught and recorded with New Relic, so it never leaves
        // this Volley callback.
        try {
            this.worker.handleUnregisterResult(false);
        } catch (Exception ex) {
            NewRelicHelper.Companion.recordException(ex);
        }
    }
}
