package com.seltedex.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import com.seltedex.android.SeltedexApplication;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * M-2 push registration: Firebase tells the app its token was refreshed; the app reads the token, and the
 * registration worker runs on WorkManager and registers it with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void aRefreshedTokenIsRegisteredWithTheServer() throws Exception {
        // Firebase's token service is outside (unreachable here): its answer, as the SDK keeps it for the
        // placeholder project's sender, is handed over
        Context app = RuntimeEnvironment.getApplication();
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|000000000000|*", new JSONObject().put("token", "push-token-1")
                        .put("appVersion", String.valueOf(version)).put("timestamp", System.currentTimeMillis()).toString())
                .commit();
        Robolectric.buildService(FCMRegistrationService.class).create().get().onTokenRefresh();
        StandInServer server = StandInServer.get();
        for (int i = 0; i < 300 && server.last("/api/push/register") == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        StandInServer.Exchange register = server.last("/api/push/register");
        assertNotNull(register);
        assertEquals("push-token-1", register.param("push_token"));
        assertEquals(SeltedexApplication.getDeviceId(app), server.last("/api/push/unregister").param("device_id"));
    }
}
