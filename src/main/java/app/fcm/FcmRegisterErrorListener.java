/*
 * Volley error callback for FCM registration that first logs the error through the inherited
 * logger, then reports a failed registration to the worker.
 */
package app.fcm;

import com.android.volley.VolleyError;
import com.seltedex.android.fcm.FCMRegistrationWorker;

import app.discover.common.VolleyErrorLogger;

public class FcmRegisterErrorListener extends VolleyErrorLogger {
    public final FCMRegistrationWorker worker;

    public FcmRegisterErrorListener(FCMRegistrationWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Comes after super, so the error is logged before the worker sees it.
        this.worker.onRegistrationResult(false);
    }
}
