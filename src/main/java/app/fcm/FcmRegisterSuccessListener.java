/*
 * Volley success callback for FCM registration; the response has no body, so any success is
 * reported to the worker as a true result.
 */
package app.fcm;

import com.android.volley.Response;
import com.seltedex.android.fcm.FCMRegistrationWorker;

public class FcmRegisterSuccessListener implements Response.Listener<Void> {
    public final FCMRegistrationWorker worker;

    public FcmRegisterSuccessListener(FCMRegistrationWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onResponse(Void response) {
        this.worker.onRegistrationResult(true);
    }
}
