/*
 * Simulates incoming push broadcasts and checks what they produce: the notification shown, where
 * tapping it leads, and the campaign passed to the app launch. deliver stands in for the system.
 * It registers each manifest receiver, broadcasts the message, and runs any service those
 * receivers start, so a push always goes receiver, service, notification. Taps are replayed by
 * giving the saved intent of the notification's PendingIntent to DeepLinkActivity. The started
 * helper then drains that router's started activities to find the screen it chose. State is shared
 * through the StandInServer singleton and static fields such as
 * FCMBroadcastReceiver.notificationId, HttpClient.launched and BaseActivity.startedActivityCount.
 */
package com.seltedex.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import app.HttpClient;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.DiscoverHomeActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.deeplinks.DeepLinkActivity;
import com.seltedex.android.flights.HybridPage;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.home.SearchHomeActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** L-3 and L-5: a push the system delivers shows a notification on the app's channel that opens its link; a screen can dismiss it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The same StandInServer instance the app talks to, so its recorded requests can be checked.
     */
    private final StandInServer server = StandInServer.get();
    /**
     * Robolectric's shadow of this manager keeps posted notifications by id, which link and the
     * dismissal test read.
     */
    private final NotificationManager notifications = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void aPushOpensItsLinkAndItsCampaignReachesTheLaunch() throws Exception {
        // The push link's uc query value is what later appears as the launch's campaign:
        // uc=spring1 gives utm_campaign "spring1".
        push("https://www.travelapp.example/offers?uc=spring1", null);
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("Deal", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("seltedex_notification_channel", shown.getChannelId());
        assertEquals("Seltedex notifications", notifications.getNotificationChannel(shown.getChannelId()).getName().toString());
        // The intent saved inside the notification's PendingIntent, i.e. what a tap would deliver.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        // the app is opened from the notification, as at a cold start
        for (int i = 0; i < 100 && HttpClient.launchInFlight; i++) {
            // Lets any launch request already started by the push handling finish, so it is not
            // mistaken for the launch of the tapped visit.
            idle();
        }
        // Clears recorded requests, the started-screen count and the launched flag so the router
        // sees a cold start and the next /api/launch is this visit's first.
        server.received.clear();
        BaseActivity.startedActivityCount = 0;
        HttpClient.launched = false;
        // a guest of an earlier visit
        SeltedexApplication.getPrefs().edit().putString("userId", "guest-7").commit();
        // Replays the tap: the router gets exactly the intent the notification would fire.
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, tapped).setup().get();
        started(router, SearchHomeActivity.class);
        // the visit's first request, the launch, carries the push's campaign
        for (int i = 0; i < 100 && server.last("/api/launch") == null; i++) {
            idle();
        }
        // The launch carries medium "push" for any notification tap and the campaign taken from
        // the link.
        StandInServer.Exchange launch = server.last("/api/launch");
        assertEquals("push", launch.param("utm_medium"));
        assertEquals("spring1", launch.param("utm_campaign"));
    }

    @Test
    public void eachNotificationKeepsItsOwnLinkAndOtherDevicesPushesAreNotShown() throws Exception {
        push("https://www.travelapp.example/cheap-flights/boston?uc=a", null);
        push("https://www.travelapp.example/cheap-flights/paris?uc=b", "another-device");
        push("https://www.travelapp.example/cheap-flights/rome?uc=c", null);
        // Three pushes but two notifications: the one carrying another device's id is dropped.
        assertEquals(2, notifications.getActiveNotifications().length);
        // notificationId is the next id to hand out, so the two shown notifications hold the two
        // ids before it; this only holds if the dropped push took no id.
        assertEquals("https://www.travelapp.example/cheap-flights/boston?uc=a", link(FCMBroadcastReceiver.notificationId - 2));
        assertEquals("https://www.travelapp.example/cheap-flights/rome?uc=c", link(FCMBroadcastReceiver.notificationId - 1));
        // Tapping the older notification (the boston link) still opens its own link, and the
        // router marks the screen as coming from a push.
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(shadowOf(notifications)
                .getNotification(FCMBroadcastReceiver.notificationId - 2).contentIntent).getSavedIntent()).setup().get();
        assertTrue(started(router, DiscoverHomeActivity.class).getBooleanExtra("DeepLinkActivity.EXTRA.FromPushNotification", false));
    }

    @Test
    public void aPushWithoutALinkShowsANotificationThatOpensTheApp() throws Exception {
        // The url extra is put with a null value, so the notification is built from title and
        // message alone.
        push(null, null);
        Notification shown = notifications.getActiveNotifications()[0].getNotification();
        assertEquals("Fares dropped", shown.extras.getString(Notification.EXTRA_TEXT));
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class,
                shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        // With no link, the tap falls back to the search home screen.
        started(router, SearchHomeActivity.class);
    }

    @Test
    public void aScreenStartedForANotificationDismissesIt() throws Exception {
        push("https://www.travelapp.example/cheap-flights/boston?uc=a", null);
        // The id of the notification just posted, one below the counter.
        int id = FCMBroadcastReceiver.notificationId - 1;
        assertNotNull(shadowOf(notifications).getNotification(id));
        // Any screen started with this extra cancels that notification when it is set up, here the
        // account home.
        Robolectric.buildActivity(AccountHomeActivity.class, new Intent().putExtra("notificationIdToDismiss", id)).setup();
        assertNull(shadowOf(notifications).getNotification(id));
    }

    /** The first started screen of the given class (the app may start others, such as the terms). */
    private static Intent started(DeepLinkActivity from, Class<?> screen) {
        // Idles first so starts the router posted to the main looper are recorded before the queue
        // is read.
        ShadowLooper.idleMainLooper();
        Intent intent;
        // Consumes started intents one by one, skipping other screens, until one matches the
        // class; skipped intents are lost for later calls.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Reaching here means the queue ran dry without a match.
        throw new AssertionError("no " + screen.getSimpleName() + " started");
    }

    /**
     * Reads the DeepLinkActivity.EXTRA.Uri extra from the tap intent of the notification with that
     * id; it is null when the id has no notification.
     */
    private String link(int notificationId) {
        return shadowOf(shadowOf(notifications).getNotification(notificationId).contentIntent)
                .getSavedIntent().getStringExtra("DeepLinkActivity.EXTRA.Uri");
    }

    private static void push(String url, String deviceId) throws Exception {
        // Builds the broadcast the messaging SDK receives, with the same title and message for
        // every push; the nanoTime-based message id makes each call's id different.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234")
                .putExtra("google.message_id", "0:" + System.nanoTime()).putExtra("type", "deal").putExtra("title", "Deal")
                .putExtra("message", "Fares dropped").putExtra("url", url);
        // device_id is only added when given; without it the app treats the push as meant for this
        // device.
        if (deviceId != null) {
            message.putExtra("device_id", deviceId);
        }
        deliver(message);
    }

    /**
     * The system delivers a push message: its broadcast reaches each receiver the manifest declares for it, and the
     * device runs the app's services those start.
     */
    public static void deliver(Intent message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Scoping the intent to this package limits both the receiver query and the broadcast to
        // the app's own receivers.
        message.setPackage(app.getPackageName());
        List<BroadcastReceiver> declared = new ArrayList<>();
        // Each receiver the manifest declares for the action is created with its no-argument
        // constructor and registered at runtime on that action, so sendBroadcast reaches it.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(message, 0)) {
            declared.add((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance());
            app.registerReceiver(declared.get(declared.size() - 1), new IntentFilter(message.getAction()));
        }
        app.sendBroadcast(message);
        idle();
        // Unregistered after the broadcast is handled so the next delivery does not reach these
        // instances as well as new ones.
        for (BroadcastReceiver receiver : declared) {
            app.unregisterReceiver(receiver);
        }
        // Waits up to 100 idle rounds for a receiver to request a service; a push that starts none
        // just uses up the rounds.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedService() == null; i++) {
            idle();
        }
        // Runs the started services, then idles ten more rounds so the notifications they post are
        // in place before the caller checks them.
        HybridPage.runServices();
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /**
     * Runs main-looper work, sleeps 30 ms so background threads can move on, then runs what they
     * posted back; an interrupt skips the second idle.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            return;
        }
        ShadowLooper.idleMainLooper();
    }
}
