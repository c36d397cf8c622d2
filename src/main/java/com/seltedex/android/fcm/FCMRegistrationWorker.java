/*
 * Makes one attempt to register this device's push token with the Seltedex servers, unregistering
 * the device first. doWork calls requestUnregister, which queues a POST to /api/push/unregister
 * and then blocks on a one-count latch. The worker passes itself to the request listeners.
 * handleUnregisterResult either queues the register POST or reports failure, and
 * onRegistrationResult sets the static registered flag and releases the latch. doWork then returns
 * success when registered is true and asks for a retry otherwise. enqueueRegistration builds the
 * job from the device id and token stored in SharedPrefUtil.
 */
package com.seltedex.android.fcm;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.SharedPrefUtil;

import net.request.StringBodyRequest;
import app.util.Logger;
import app.fcm.FcmUnregisterErrorListener;
import app.fcm.FcmRegisterSuccessListener;
import app.fcm.FcmRegisterErrorListener;
import app.fcm.FcmUnregisterSuccessListener;
import app.UrlConstants;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class FCMRegistrationWorker extends Worker {
    /**
     * Static, so every worker instance in the process shares it. Only onRegistrationResult writes
     * it, and doWork reads it once the latch opens.
     */
    public static boolean registered = false;
    /**
     * Has one count per worker: the first onRegistrationResult call opens it. awaitRegistration
     * has no timeout, so doWork waits until that call happens.
     */
    public final CountDownLatch registrationLatch;
    public Context context;
    public WorkerParameters workerParams;

    public FCMRegistrationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.registrationLatch = new CountDownLatch(1);
        this.context = context;
        this.workerParams = workerParams;
    }

    /**
     * The device_id and fcm_token keys are the ones requestRegister and requestUnregister read
     * back from the input data.
     */
    public static Data buildInputData(final String deviceId, final String fcmToken) {
        Data.Builder builder = new Data.Builder();
        builder.putString("device_id", deviceId);
        builder.putString("fcm_token", fcmToken);
        return builder.build();
    }

    public static void enqueueRegistration() {
        String deviceId = SharedPrefUtil.INSTANCE.getInstance().getString(SharedPrefUtil.Key.DEVICE_ID.name());
        String fcmToken = SharedPrefUtil.INSTANCE.getInstance().getString(SharedPrefUtil.Key.FCM_TOKEN.name());
        // No job is queued until both the device id and the token have been saved, and none is
        // queued while AndroidUtils.isPushAvailable is false.
        if (deviceId == null || fcmToken == null)
            return;
        if (!AndroidUtils.isPushAvailable()) {
            return;
        }
        WorkManager workManager = WorkManager.getInstance();
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = new OneTimeWorkRequest.Builder(FCMRegistrationWorker.class);
        requestBuilder.setInputData(buildInputData(deviceId, fcmToken));
        requestBuilder.addTag("FCM_Registeration_worker_tag");
        workManager.enqueue(requestBuilder.build());
    }

    /**
     * A failed unregister reports a failed registration, which releases doWork to return retry;
     * a successful one goes on to register.
     */
    public void handleUnregisterResult(boolean result) throws Exception {
        // Only this failure branch calls onRegistrationResult directly. On success the latch stays
        // closed, so doWork keeps waiting through the register request.
        if (!result) {
            Logger.log("Device unregistration unsuccessful, scheduling retry");
            onRegistrationResult(false);
        } else {
            Logger.log("Device unregistration successful");
            requestRegister();
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {
            // Returns only after the latch opens. Any exception, including an interrupted wait,
            // falls to the catch below and yields retry.
            unregisterAndWait();
            // Indicate whether the work finished successfully with the Result
            if (FCMRegistrationWorker.registered) {
                NewRelicHelper.Companion.recordEvent(NREvents.EVENT_FCM_REGISTERED);
                return ListenableWorker.Result.success();
            }
            // A failed unregister or register leaves registered false, and retry tells WorkManager
            // to run the job again later with backoff.
            return ListenableWorker.Result.retry();
        } catch (Exception exception) {
            NewRelicHelper.Companion.recordException(exception);
            return ListenableWorker.Result.retry();
        }
    }

    public void unregisterAndWait() throws Exception {
        requestUnregister();
    }

    /*
     * Request registering the device with the Seltedex servers
     */
    public final void requestRegister() throws Exception {
        Logger.log("Registering device on Seltedex servers");

        // Build registration post data
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        // The token is posted under the name push_token, although its input key is fcm_token.
        nvps.add(new BasicNameValuePair("device_id", workerParams.getInputData().getString("device_id")));
        nvps.add(new BasicNameValuePair("push_token", workerParams.getInputData().getString("fcm_token")));
        // Form-encodes the pairs in UTF-8, so a device id of "a b" and a token of "t1" give
        // device_id=a+b&push_token=t1.
        final String data = URLEncodedUtils.format(nvps, "UTF-8");

        // Create registration request (method 1 is POST)
        final StringBodyRequest request = new StringBodyRequest(
                1,
                UrlConstants.baseUrl + "/api/push/register",
                data,
                new FcmRegisterSuccessListener(this),
                new FcmRegisterErrorListener(this)
        );

        // Queue registration request
        SeltedexApplication.cacheManager.add(request);
    }

    /*
     * Request unregistering the device with the Seltedex servers
     */
    public final void requestUnregister() throws Exception {
        // Only the device id is sent to unregister; the token is used later by requestRegister.
        String deviceId = workerParams.getInputData().getString("device_id");

        // Build unregistration post data
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        nvps.add(new BasicNameValuePair("device_id", deviceId));
        final String data = URLEncodedUtils.format(nvps, "UTF-8");

        // Create unregistration request (method 1 is POST)
        final StringBodyRequest request = new StringBodyRequest(1,
                UrlConstants.baseUrl + "/api/push/unregister",
                data,
                new FcmUnregisterSuccessListener(this),
                new FcmUnregisterErrorListener(this)
        );

        // Queue unregistration request
        SeltedexApplication.cacheManager.add(request);

        // Wait for registration
        awaitRegistration();
    }

    public final void awaitRegistration() throws InterruptedException {
        // Blocks the worker's thread, which WorkManager runs off the main thread, so the UI does
        // not wait on this.
        registrationLatch.await();
    }

    public void onRegistrationResult(boolean result) {
        if (result) {
            Logger.log("Device registration successful");
            // Written before countDown, so doWork, which reads it only after await returns, sees
            // the new value; the latch guarantees that ordering.
            registered = true;
        } else {
            Logger.log("Device registration unsuccessful, scheduling retry");
            registered = false;
        }
        registrationLatch.countDown();
    }
}
