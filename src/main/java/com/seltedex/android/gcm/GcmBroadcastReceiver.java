/*
 * Receives push messages delivered through Google Cloud Messaging, records each regular message as
 * an analytics event, and either hands fare alerts to a background service or posts a system
 * notification that opens the deep-link screen. onReceive drops send-error and deleted message
 * types, handleMessage keeps any exception thrown further down from escaping the receiver, and
 * dispatchMessage picks the route by the "type" extra. Notifications share the static
 * notificationId counter, which gives each posted notification its own id and PendingIntent
 * request code; showNotification is synchronized on the class so reads and increments of that
 * counter do not interleave.
 */
package com.seltedex.android.gcm;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import com.seltedex.android.deeplinks.DeepLinkActivity;
import com.seltedex.android.flights.farealerts.DalneLixPushReceiverService;
import com.seltedex.android.util.ErrorReporter;

/**
 * Google Play Services pings this BroadcastReceiver when it receives a push notification. 
 */
public final class GcmBroadcastReceiver extends BroadcastReceiver {
    /**
     * Serves as both the notification id and the PendingIntent request code, and advances only
     * after a notification is actually posted, so a suppressed message leaves the current value
     * for the next one.
     */
    public static int notificationId = 1;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        GoogleCloudMessaging messaging = GoogleCloudMessaging.getInstance(context);
        String messageType = messaging.getMessageType(intent);

        // Only regular messages reach handleMessage; send errors and server-side deletion notices
        // are dropped, but the broadcast is still acknowledged below.
        if (!messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR)
                && !messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_DELETED)) {
            GcmBroadcastReceiver.handleMessage(context, intent);
        }

        setResultCode(Activity.RESULT_OK);
    }
    
    /**
     * Any exception from parsing or dispatch, including one caused by a missing "type" extra, is
     * reported instead of escaping onReceive.
     */
    private static void handleMessage(Context context, Intent intent) {
        try {
            GcmBroadcastReceiver.dispatchMessage(context, intent);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    private static void dispatchMessage(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        EventProperties params = new EventProperties();
        
        params.put("type", type);
        params.put("title", intent.getStringExtra("title"));
        params.put("message", intent.getStringExtra("message"));
        AnalyticsHelper.Companion.trackEvent("push_notification_received", params);

        // Fare alerts get no notification here; the incoming extras are passed on unchanged to the
        // fare-alert service.
        if (type.equals("fare_alert")) {
            GcmBroadcastReceiver.startDalneLixService(context, intent);
        } else {
            GcmBroadcastReceiver.showNotification(context, intent);
        }
    }
    
    private static synchronized void showNotification(Context context, Intent intent) {
        NotificationManager manager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        String title = intent.getStringExtra("title");
        if (title == null) {
            title = "Skyfare";
        }
        String message = intent.getStringExtra("message");
        String targetDeviceId = intent.getStringExtra("device_id");
        String deeplinkUrl = intent.getStringExtra("url");

        // Store UTM parameters using the deep link's campaign
        String utmCampaign = deeplinkUrl == null ? null : Uri.parse(deeplinkUrl).getQueryParameter("uc");
        // The campaign is written before the device check below, so it is stored even when this
        // device is not the target; with no url the stored campaign is null.
        GcmBroadcastReceiver.saveUtmCampaign(utmCampaign);
        
        Intent builtIntent = new Intent(context, DeepLinkActivity.class);
        builtIntent.putExtra("DeepLinkActivity.EXTRA.FromPushNotification", true);
        builtIntent.putExtra("DeepLinkActivity.EXTRA.Uri", deeplinkUrl);
        
        // FLAG_UPDATE_CURRENT with a per-notification request code keeps each notification's deep
        // link separate; with a shared code, a later push would overwrite the Uri extra of earlier
        // notifications still on screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, notificationId, builtIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A message without "device_id" is shown on every device; one with it is shown only where
        // it equals this device's id.
        boolean sendNotification = (targetDeviceId == null)
                || targetDeviceId.equals(SeltedexApplication.getDeviceId(context));
        
        if (sendNotification) {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.notif_icon)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true);
            
            Notification notification = notificationBuilder.build();
            manager.notify(notificationId, notification);
            GcmBroadcastReceiver.notificationId += 1;
        }
    }
    
    private static void saveUtmCampaign(String utmCampaign) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(SeltedexApplication.instance).edit();
        editor.putString("utm_source_from_dalnelix_or_deeplink", "skyfare");
        editor.putString("utm_medium_from_dalnelix_or_deeplink", "push");
        editor.putString("utm_campaign_from_dalnelix_or_deeplink", utmCampaign);
        editor.putString("utm_content_from_dalnelix_or_deeplink", "none");
        editor.putString("utm_keyword_from_dalnelix_or_deeplink", "none");
        editor.apply();
    }
    
    private static void startDalneLixService(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, DalneLixPushReceiverService.class);
        serviceIntent.putExtras(intent);
        context.startService(serviceIntent);
    }
}
