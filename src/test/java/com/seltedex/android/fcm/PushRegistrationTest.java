package com.seltedex.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.util.SharedPrefUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * Push registration (the step after a sign-in): with the device's push token kept from an earlier token
 * refresh, the registration worker runs on WorkManager and registers the token with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void theWorkerRegistersTheDevicesPushToken() throws Exception {
        String device = SeltedexApplication.getDeviceId(RuntimeEnvironment.getApplication());
        SharedPrefUtil.INSTANCE.getInstance().putString(SharedPrefUtil.Key.FCM_TOKEN.name(), "push-token-1");
        SharedPrefUtil.INSTANCE.getInstance().putString(SharedPrefUtil.Key.DEVICE_ID.name(), device);
        FCMRegistrationWorker.enqueueRegistration();
        StandInServer server = StandInServer.get();
        for (int i = 0; i < 300 && server.last("/api/push/register") == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        StandInServer.Exchange register = server.last("/api/push/register");
        assertNotNull(register);
        assertEquals("push-token-1", register.param("push_token"));
        assertEquals(device, server.last("/api/push/unregister").param("device_id"));
    }
}
