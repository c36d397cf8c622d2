/*
 * Checks that a token handed out by the Firebase instance-id SDK reaches the server's push
 * registration endpoint. The single test feeds the token to the SDK's listeners through
 * reflection, waits for the app to ask for a service, runs that service by hand in Robolectric,
 * then polls the shared StandInServer until the register request appears. The registration also
 * sends an unregister request carrying this device's id, which the test checks last.
 */
package com.seltedex.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.seltedex.android.SeltedexApplication;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * M-2 push registration: the messaging SDK hands the app a new token; the registration worker runs on
 * WorkManager and registers it with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void aNewTokenIsRegisteredWithTheServer() throws Exception {
        // Firebase's token service is outside (unreachable here): its token is handed to the new-token listeners
        // FirebaseInstanceId holds since the app started, as the SDK does with the token it fetched, and the
        // device runs the service the SDK starts for it
        Application app = RuntimeEnvironment.getApplication();
        // The listener list is a private field, so it is read by reflection from the singleton
        // FirebaseInstanceId instance rather than through any public API.
        Field listeners = FirebaseInstanceId.class.getDeclaredField("newTokenListeners");
        listeners.setAccessible(true);
        for (Object listener : (List<?>) listeners.get(FirebaseInstanceId.getInstance())) {
            ((FirebaseInstanceIdInternal.NewTokenListener) listener).onNewToken("push-token-1");
        }
        Intent started = null;
        // Polls for up to 100 rounds of 30 ms, about three seconds, until the listener's work has
        // asked the application to start a service that names its component class.
        for (int i = 0; i < 100 && (started == null || started.getComponent() == null); i++) {
            Thread.sleep(30);
            started = shadowOf(app).getNextStartedService();
        }
        // Robolectric only records service starts, so the named class is built and given create
        // and startCommand (flags 0, startId 1) with the recorded intent.
        Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
                .create().startCommand(0, 1);
        StandInServer server = StandInServer.get();
        // Up to 300 rounds of 30 ms, about nine seconds, idling the main looper each time so work
        // the service posted there can run and send the request.
        for (int i = 0; i < 300 && server.last("/api/push/register") == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        StandInServer.Exchange register = server.last("/api/push/register");
        assertNotNull(register);
        assertEquals("push-token-1", register.param("push_token"));
        // Registration is expected to also send an unregister call that carries this device's id
        // as the app reports it.
        assertEquals(SeltedexApplication.getDeviceId(app), server.last("/api/push/unregister").param("device_id"));
    }
}
