/*
 * Receives Firebase Cloud Messaging pushes and turns each one into either a background fare-alert
 * job or a system notification. onMessageReceived first registers the notification channel on API
 * 26 and later. processMessage then records analytics, copies the push's data fields into an
 * Intent and branches on its type field: fare alerts go to a WorkManager job, hotel messages go to
 * a NotificationTask run as an AsyncTask, and every other type goes to a plain notification. The
 * static notificationId counter supplies the PendingIntent request code on both notification
 * paths, and the notification id on the plain path. New tokens from the messaging SDK are passed
 * on to FCMRegistrationService.
 */
package com.seltedex.android.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.deeplinks.DeepLinkActivity;
import com.seltedex.android.flights.farealerts.DalneLixPushReceiverWorker;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.fcm.NotificationTask;

import java.util.Map;

/**
 * Firebase Cloud Messaging service-related stuff.
 */
public final class FCMBroadcastReceiver extends FirebaseMessagingService {
  /**
   * Starts at 1 and is raised only after showNotification posts a notification. Because it is
   * static, it keeps counting across service instances for the life of the process.
   */
  public static int notificationId = 1;

  // ============================================================================================
  // Public methods
  // ============================================================================================

  @Override
  public void onMessageReceived(RemoteMessage message) {
    super.onMessageReceived(message);
    try {
      // On API 26+ the channel must exist before the builders below post to
      // "seltedex_notification_channel", so it is created ahead of processing on every message.
      createNotificationChannel2();
      processMessage(message);
    } catch (Exception e) {
      // Any exception from channel setup or processing ends here. Only its message, with a prefix
      // added, is recorded to New Relic, and nothing is rethrown.
      NewRelicHelper.Companion.recordException(new Exception("FCMBoradCast: " + e.getMessage()));
    }
  }

  /**
   * The messaging SDK hands a new token here; it is saved and registered as onTokenRefresh does.
   */
  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    FCMRegistrationService.saveAndRegister(getBaseContext(), token);
  }

  public final void processMessage(RemoteMessage remoteMessage) {
    final Map<String, String> data = remoteMessage.getData();
    // The type field decides the branch below. A push without a type leaves it null, so
    // type.equals throws after the analytics have been sent, and onMessageReceived records the
    // exception.
    final String type = data.get("type");

    // analytics
    EventProperties properties = new EventProperties();
    properties.setProperty("type", type);
    properties.setProperty("title", data.get("title"));
    properties.setProperty("message", data.get("message"));
    NewRelicHelper.Companion.recordEvent(NREvents.EVENT_NOTIFICATION_RECEIVED);
    AnalyticsHelper.Companion.trackEvent("push_notification_received", properties);

    // The Intent is never started. It only carries the data fields to the handlers below, which
    // read them back with getStringExtra, so a missing key arrives as null.
    Intent intent = new Intent();
    intent.putExtra("type", data.get("type"));
    intent.putExtra("title", data.get("title"));
    intent.putExtra("message", data.get("message"));
    intent.putExtra("url", data.get("url"));
    intent.putExtra("image_url", data.get("image_url"));
    intent.putExtra("device_id", data.get("device_id"));

    if (type.equals("fare_alert")) {
      // Only the fare-alert branch adds search_iden, and only the worker reads it.
      intent.putExtra("search_iden", data.get("search_iden"));
      enqueueDalneLix(intent);
    } else if (type.equals("hotel_notification")) {
      showHotelNotification(intent);
    } else {
      showNotification(intent);
    }
  }

  /**
   * Copies four extras into the WorkManager input data. The url, image_url and device_id values
   * are not passed, so DalneLixPushReceiverWorker sees only type, title, message and search_iden.
   */
  public final void enqueueDalneLix(Intent intent) {
    // hand the fare alert over to a background worker
    WorkManager workManager = WorkManager.getInstance();
    Data.Builder builder = new Data.Builder();
    builder.putString("type", intent.getStringExtra("type"));
    builder.putString("title", intent.getStringExtra("title"));
    builder.putString("message", intent.getStringExtra("message"));
    builder.putString("search_iden", intent.getStringExtra("search_iden"));
    WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = new OneTimeWorkRequest.Builder(DalneLixPushReceiverWorker.class);
    requestBuilder.setInputData(builder.build());
    requestBuilder.addTag("fare_alert_worker");
    workManager.enqueue(requestBuilder.build());
  }

  /**
   * Unlike showNotification, this path neither checks device_id nor stores a UTM campaign, and it
   * does not call notify itself; the built notification is handed to NotificationTask.
   */
  public final synchronized void showHotelNotification(final Intent intent) {
    final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    String title = intent.getStringExtra("title");
    if (title == null) {
      // A missing title falls back to the app name, while a missing message or url stays null.
      title = "Seltedex";
    }
    final String imageUrl = intent.getStringExtra("image_url");
    final String message = intent.getStringExtra("message");
    final String url = intent.getStringExtra("url");

    // On click start the deep link intent.
    final Intent deeplinkIntent = new Intent(this, DeepLinkActivity.class);
    deeplinkIntent.putExtra("DeepLinkActivity.EXTRA.FromPushNotification", true);
    deeplinkIntent.putExtra("DeepLinkActivity.EXTRA.Uri", url);
    // The request code is the notification's id, so each notification keeps its own deep link.
    final PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, deeplinkIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "seltedex_notification_channel");
    builder.setContentTitle(title);
    builder.setContentText(message);
    builder.setSmallIcon(R.drawable.notif_icon);
    builder.setLargeIcon(BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_drawer_hotels));
    builder.setContentIntent(pendingIntent);
    builder.setAutoCancel(true);
    // DEFAULT_ALL and PRIORITY_HIGH apply on devices before API 26. On API 26+ the channel's
    // IMPORTANCE_DEFAULT governs sound and interruption instead.
    builder.setDefaults(Notification.DEFAULT_ALL);
    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
    // NotificationTask receives the same builder twice, along with the image url, the message and
    // the NotificationManager, and is run with no parameters through New Relic's AsyncTask
    // wrapper.
    AsyncTaskInstrumentation.execute(new NotificationTask(this, builder, imageUrl, builder, message, notificationManager), new Void[0]);
  }

  public final synchronized void showNotification(Intent intent) {
    NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);

    String title = intent.getStringExtra("title");
    if(null == title)
      title = "Seltedex";
    String message = intent.getStringExtra("message");
    String deviceId = intent.getStringExtra("device_id");
    String url = intent.getStringExtra("url");

    // The campaign is the url's uc query value, or null when there is no url or no uc parameter.
    // For a url ending in ?uc=spring it is spring.
    String utmCampaign = url == null ? null : Uri.parse(url).getQueryParameter("uc");
    // The campaign is stored before the device check, so it is saved even when the notification is
    // not shown.
    storeUtmCampaign(utmCampaign);

    // Build intent for notification content
    Intent viewIntent = new Intent(this, DeepLinkActivity.class);
    viewIntent.putExtra("DeepLinkActivity.EXTRA.FromPushNotification", true);
    viewIntent.putExtra("DeepLinkActivity.EXTRA.Uri", url);
    // The request code is the id the notification gets, which is not used yet, so no earlier
    // notification's link is replaced, whether this one is shown or not.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    // A push without a device_id is shown on every device. A push with an id is shown only when it
    // equals SeltedexApplication.getDeviceId; otherwise nothing is posted.
    boolean deviceIdMatches = (deviceId == null || deviceId.equals(SeltedexApplication.getDeviceId(this)));
    if (deviceIdMatches) {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "seltedex_notification_channel");
      builder.setContentTitle(title);
      builder.setContentText(message);
      builder.setSmallIcon(R.drawable.notif_icon);
      builder.setContentIntent(pendingIntent);
      builder.setAutoCancel(true);

      Notification notification = builder.build();
      notificationManager.notify(notificationId, notification);
      // The notification is posted with id n and the counter then moves to n+1, so each shown
      // notification stays separate instead of replacing the last. A skipped push leaves its id
      // for the next one.
      notificationId++;
    }
  }

  /**
   * Overwrites all five utm_*_from_dalnelix_or_deeplink keys on each call, and only the campaign
   * varies. A null campaign passed to putString acts as removing that key.
   */
  public static void storeUtmCampaign(final String utmCampaign) {
    // record the campaign id of the push notification
    SharedPreferences prefs = SeltedexApplication.getPrefs();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("utm_source_from_dalnelix_or_deeplink", "seltedex");
    editor.putString("utm_medium_from_dalnelix_or_deeplink", "push");
    editor.putString("utm_campaign_from_dalnelix_or_deeplink", utmCampaign);
    editor.putString("utm_content_from_dalnelix_or_deeplink", "none");
    editor.putString("utm_keyword_from_dalnelix_or_deeplink", "none");
    editor.apply();
  }

  /**
   * Called on every message. Creating a channel whose id already exists keeps the importance
   * already in effect and only updates the name and description, so repeated calls do not reset
   * it.
   */
  public void createNotificationChannel2() {
    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      CharSequence name = getString(R.string.channel_name);
      String description = getString(R.string.channel_description);
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      // This id must match the one passed to both NotificationCompat builders; on API 26+ a
      // notification posted to a channel that does not exist is not shown.
      NotificationChannel channel = new NotificationChannel("seltedex_notification_channel", name, importance);
      channel.setDescription(description);
      // Register the channel with the system; you can't change the importance
      // or other notification behaviors after this
      NotificationManager notificationManager = getSystemService(NotificationManager.class);
      notificationManager.createNotificationChannel(channel);
    }
  }
}
