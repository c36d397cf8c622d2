package com.seltedex.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.service.TripsJobService;
import com.seltedex.android.tos.TOSActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** the launcher starts the app on a new device; the server's launch answer makes it a guest. Later starts too. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void newDeviceBecomesAGuestAndIsAskedToAgreeToTheTerms() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // the manifest's MAIN/LAUNCHER screen is the search tab
        assertEquals(SearchHomeActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SearchHomeActivity.class, launch).setup();
        StandInServer server = StandInServer.get();
        // the experiments this start asks for, not a pref that an earlier test's late answer may have stored
        for (int i = 0; i < 200 && (server.last("/api/mobile_experiments/android") == null
                || !SeltedexApplication.getPrefs().contains("experiment_buckets")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        StandInServer.Exchange sent = server.last("/api/launch");
        assertNotNull(sent);
        assertEquals("robolectric-device", sent.param("android_id"));
        String guest = SeltedexApplication.getUserId(app);
        assertTrue(guest, server.users.containsKey(guest));
        assertEquals(guest, server.last("/api/mobile_experiments/android").param("user_id"));
        assertTrue(SeltedexApplication.getPrefs().getString("experiment_buckets", "").contains("hybrid_hotel_v3"));
        Intent gate = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TOSActivity.class.getName(), gate.getComponent().getClassName());
    }

    @Test
    public void aLaterStartWithAStoredUserGetsTheExperimentsAndTheDashboardsTrips() {
        SeltedexApplication.getPrefs().edit().putString("userId", "guest-77").commit();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        BaseActivity home = (BaseActivity) Robolectric.buildActivity(SearchHomeActivity.class, launch).setup().get();
        StandInServer server = StandInServer.get();
        GatesTest.waitUntil(() -> server.last("/api/mobile_experiments/android") != null);
        // the trips job onStart enqueued: Robolectric's JobScheduler keeps the job and drops its work
        Bundle receiver = new Bundle();
        receiver.putParcelable("resultReceiver", home.resultReceiver);
        Robolectric.buildService(TripsJobService.class).create().get()
                .onHandleWork(new Intent(home, TripsJobService.class).putExtra("bundle_resultReceiver", receiver));
        GatesTest.waitUntil(() -> server.last("/api/trips/v1") != null);
    }
}
