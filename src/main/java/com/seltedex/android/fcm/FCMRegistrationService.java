/*
 * Saves the push token together with this device's id in SharedPrefUtil, then queues a server
 * registration for them through FCMRegistrationWorker.
 */
package com.seltedex.android.fcm;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.util.SharedPrefUtil;

public final class FCMRegistrationService extends FirebaseInstanceIdService {

    // ============================================================================================
    // Public methods
    // ============================================================================================

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // Runs when the instance-id token changes. The fresh token is read from FirebaseInstanceId
        // rather than passed in.
        String token = FirebaseInstanceId.getInstance().getToken();
        saveAndRegister(this.getBaseContext(), token);
    }

    /**
     * Also where FCMBroadcastReceiver.onNewToken hands the token the messaging SDK gives it.
     */
    public static void saveAndRegister(Context context, String token) {
        String deviceId = SeltedexApplication.getDeviceId(context);

        // Both values go into prefs before enqueueRegistration is called, because it reads them
        // back from there and does nothing if either one is missing.
        SharedPrefUtil.INSTANCE.getInstance().putString(SharedPrefUtil.Key.FCM_TOKEN.name(), token);
        SharedPrefUtil.INSTANCE.getInstance().putString(SharedPrefUtil.Key.DEVICE_ID.name(), deviceId);

        FCMRegistrationWorker.enqueueRegistration();
    }
}
