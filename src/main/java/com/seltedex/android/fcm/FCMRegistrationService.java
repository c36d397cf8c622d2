package com.seltedex.android.fcm;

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

        // The new token and device id are saved first so enqueueRegistration can read them back
        // from shared preferences.
        String token = FirebaseInstanceId.getInstance().getToken();
        String deviceId = SeltedexApplication.getDeviceId(this.getBaseContext());

        SharedPrefUtil.INSTANCE.getInstance().putString(SharedPrefUtil.Key.FCM_TOKEN.name(), token);
        SharedPrefUtil.INSTANCE.getInstance().putString(SharedPrefUtil.Key.DEVICE_ID.name(), deviceId);

        // Registration is skipped inside enqueueRegistration when either value is missing or push
        // is unavailable.
        FCMRegistrationWorker.enqueueRegistration();
    }
}
