package com.seltedex.android.flights;

import static com.seltedex.android.flights.HybridPage.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** L-4: a GCM message reaches the manifest's receiver; a fare alert's becomes its notification (H-4). */
@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {

    @Test
    public void aFareAlertMessageShowsANotificationThatOpensTheAlert() throws Exception {
        FareAlertsTest alerts = new FareAlertsTest();
        alerts.openAccountTab();
        String iden = alerts.alertOn("SFO", "BOS", "2027-03-10", "2027-03-17");
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("type", "fare_alert").putExtra("title", "SFO to Boston")
                .putExtra("message", "Fares dropped").putExtra("search_iden", iden);
        // the receiver the manifest declares for GCM messages gets the message
        ActivityInfo declared = app.getPackageManager().queryBroadcastReceivers(message, 0).get(0).activityInfo;
        app.registerReceiver((BroadcastReceiver) Class.forName(declared.name).newInstance(), new IntentFilter(message.getAction()));
        app.sendBroadcast(message);
        HybridPage.settle();
        HybridPage.runServices();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("SFO to Boston", n.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(iden, opens.getBundleExtra("fragment_extras").getString("searchIden"));
        assertEquals(true, opens.getBundleExtra("fragment_extras").getBoolean("from_fare_alert"));
    }
}
