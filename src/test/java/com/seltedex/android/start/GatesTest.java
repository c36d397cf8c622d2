/*
 * Covers two start-up gates checked against StandInServer: a guest with no stored user id
 * accepting the terms, and a blocked device guest being sent to ETSCActivity. waitUntil is the
 * shared poll that FirstLaunchTest and LocationPromptTest also call. It idles the main looper
 * between sleeps so that network callbacks posted to that looper can run while the test waits.
 */
package com.seltedex.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.HttpClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import com.seltedex.android.R;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.etsc.ETSCActivity;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.tos.TOSActivity;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** A-2 (a guest accepts the terms) and A-3 (a blocked account is stopped at start). */
@RunWith(RobolectricTestRunner.class)
public class GatesTest {

    /**
     * A single StandInServer from get(), shared across tests; last() returns the latest exchange
     * recorded for a path.
     */
    private final StandInServer server = StandInServer.get();

    @Test
    public void aGuestWithNoUserIdYetAcceptsTheTermsAndTheScreenCloses() {
        TOSActivity tos = Robolectric.buildActivity(TOSActivity.class).setup().get();
        // The terms version arrives from the server asynchronously, and the accept request below
        // sends it.
        waitUntil(() -> !tos.tosVersion.isEmpty());
        // the WebView shows the terms page, which enables Accept
        WebView page = tos.findViewById(R.id.wv_tos);
        // Robolectric's WebView loads nothing, so the test calls the client's onPageFinished
        // itself with the last loaded URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        Button accept = tos.findViewById(R.id.btn_accept_tos);
        assertTrue(accept.isEnabled());
        // Removing userId after setup makes the accept request go out from a guest with no stored
        // id, the case under test.
        SeltedexApplication.getPrefs().edit().remove("userId").commit();
        accept.performClick();
        // Polls isFinishing, so the exchange is read only after the screen has begun to close.
        waitUntil(tos::isFinishing);
        StandInServer.Exchange agreed = server.last("/api/user/agree_tos_pp");
        assertEquals("3", agreed.param("version"));
        // a guest's POST names the device, as its Volley requests do
        assertEquals(SeltedexApplication.getDeviceId(tos), agreed.param("user_id"));
    }

    @Test
    public void aBlockedAccountIsShownWhyAtStart() {
        // the app's next start: the device's guest is blocked by then
        waitUntil(() -> !HttpClient.launchInFlight);
        server.guestOf("robolectric-device").blockingStatus = "GBA451";
        // Reset before the activity is built; the test relies on this new start reaching the
        // server, which then reports the guest's blocking status.
        HttpClient.launched = false;
        Robolectric.buildActivity(SearchHomeActivity.class).setup();
        Intent[] etsc = new Intent[1];
        // Each round drains every started activity and keeps the ETSCActivity intent, skipping
        // others such as the terms screen.
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (ETSCActivity.class.getName().equals(next.getComponent().getClassName())) {
                    etsc[0] = next;
                }
            }
            return etsc[0] != null;
        });
        // The captured intent is used to build a live ETSCActivity so its message text can be
        // read.
        ETSCActivity blocked = Robolectric.buildActivity(ETSCActivity.class, etsc[0]).setup().get();
        assertEquals(blocked.getString(R.string.etsc_access_denied),
                ((TextView) blocked.findViewById(R.id.tv_etsc_content)).getText().toString());
    }

    /**
     * Polls done up to 200 times, idling the main looper and sleeping 30 ms between checks, about
     * 6 seconds at most, then asserts done so a timeout fails the test. An interrupt returns at
     * once, without the final assert.
     */
    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
