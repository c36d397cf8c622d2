/*
 * Checks that a fare-alert message, delivered as the system's receive broadcast, becomes a
 * notification on the fare_alerts channel whose tap and first action both lead back to that alert.
 * FareAlertsTest is borrowed to open the account tab and create the alert on the server.
 * PushTest.deliver sends the message, and the shadow NotificationManager is read for the result.
 */
package com.seltedex.android.flights;

import static com.seltedex.android.flights.HybridPage.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import app.flights.listeners.FlightResultsFragment;
import com.seltedex.android.R;
import com.seltedex.android.fcm.PushTest;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.home.SearchHomeActivity;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * L-3 / H-4: the system's message broadcast reaches the messaging SDK's receiver the manifest declares (not the older
 * version's GCM receiver); a fare alert's message becomes its notification on the fare-alert channel.
 */
@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {

    @Test
    public void aFareAlertMessageShowsANotificationThatOpensTheAlert() throws Exception {
        // FareAlertsTest is built by hand only for its helpers, so the alert exists before the
        // message names its iden.
        FareAlertsTest alerts = new FareAlertsTest();
        alerts.openAccountTab();
        // The outbound date is 40 days ahead and the return a week later, both as ISO date
        // strings.
        LocalDate out = LocalDate.now().plusDays(40);
        String iden = alerts.alertOn("SFO", "BOS", out.toString(), out.plusDays(7).toString());
        Context app = RuntimeEnvironment.getApplication();
        // System.nanoTime gives each delivery a fresh message_id.
        PushTest.deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234")
                .putExtra("google.message_id", "0:" + System.nanoTime()).putExtra("type", "fare_alert")
                .putExtra("title", "SFO to Boston").putExtra("message", "Fares dropped").putExtra("search_iden", iden));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The checks wait until at least one notification is posted, then read the first.
        until(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("SFO to Boston", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("fare_alerts", n.getChannelId());
        assertEquals(app.getString(R.string.label_fare_alerts), nm.getNotificationChannel(n.getChannelId()).getName().toString());
        // The tap intent is read through its shadow; its fragment extras must carry the alert's
        // iden and from_fare_alert set to true.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(iden, opens.getBundleExtra("fragment_extras").getString("searchIden"));
        assertEquals(true, opens.getBundleExtra("fragment_extras").getBoolean("from_fare_alert"));
        // "See fare" runs the alert's search
        assertEquals(app.getString(R.string.label_see_fare), n.actions[0].title.toString());
        // The first action must open SearchHomeActivity with FlightResultsFragment and a
        // FlightSearch for the alert's route.
        Intent seeFare = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals(SearchHomeActivity.class.getName(), seeFare.getComponent().getClassName());
        assertEquals(FlightResultsFragment.class.getName(), seeFare.getStringExtra("fragment_name"));
        FlightSearch search = seeFare.getBundleExtra("fragment_extras").getParcelable("flight_search");
        assertEquals("SFO", search.getFirstSegment().getOrigin());
        assertEquals("BOS", search.getFirstSegment().getDestination());
    }
}
