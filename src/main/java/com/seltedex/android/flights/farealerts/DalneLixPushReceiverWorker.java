/*
 * A WorkManager job that turns a pushed fare alert into a system notification. doWork reads
 * search_iden, title and message from the input Data and records push attribution in the default
 * SharedPreferences. It then looks the iden up among the user's alerts through
 * NotificationService.getFareAlerts. If that fetch fails, WorkManager is asked to retry, and if no
 * alert matches, the job ends quietly. Otherwise it builds one notification whose tap opens the
 * alert's details, and unexpired searches also get an action that reruns the search.
 */
package com.seltedex.android.flights.farealerts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.dalnelix.ui.DalneLixDetailsFragment;

import com.seltedex.android.R;
import com.seltedex.android.flights.farealerts.data.DalneLix;

import java.util.Calendar;
import java.util.List;

/**
 * Shows the notification for a pushed fare alert message (search iden, title, message), if the
 * user has a fare alert for that search. Tapping it opens the alert's details; while the search
 * can still be flown, a "See fare" action runs the search.
 */
public class DalneLixPushReceiverWorker extends Worker {
    /**
     * The channel id is registered on API 26 and later and always given to the builder;
     * NotificationCompat ignores it on older releases.
     */
    private static final String CHANNEL_ID = "fare_alerts";

    public DalneLixPushReceiverWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();
        final Data data = getInputData();
        final String searchIden = data.getString("search_iden");
        final String title = data.getString("title");
        final String msg = data.getString("message");

        // Written before the lookup, so the attribution is kept even when no alert matches.
        saveUtmParams(context);

        final List<DalneLix> alerts;
        try {
            // This may return the cached list without any network call; only a real fetch can
            // throw.
            alerts = NotificationService.getFareAlerts();
        } catch (Exception e) {
            // The alerts could not be fetched (no connection, no token): try again later.
            return Result.retry();
        }

        DalneLix alert = null;
        for (DalneLix candidate : alerts) {
            // The first alert whose search id equals the pushed iden wins. A null searchIden never
            // matches, because equals(null) is false.
            if (candidate.getSearch().getSearchId().equals(searchIden)) {
                alert = candidate;
                break;
            }
        }
        if (alert == null) {
            return Result.success();
        }

        // One notification per alert, with an id derived from the search iden.
        final int id = 1000 + (Math.abs(searchIden.hashCode()) % ((1 << 16) - 1000));
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        // FLAG_IMMUTABLE only exists from API 23, so older releases add 0.
        final int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);

        final Intent intentToOpen = DalneLixDetailsFragment.createIntent(context, searchIden);
        // The fragment_extras bundle is read, flagged and put back so the details screen can tell
        // it came from an alert. This relies on createIntent having put that bundle in.
        final Bundle fragmentExtras = intentToOpen.getBundleExtra("fragment_extras");
        fragmentExtras.putBoolean("from_fare_alert", true);
        intentToOpen.putExtra("fragment_extras", fragmentExtras);
        // The action keeps the PendingIntents of different alerts apart.
        intentToOpen.setAction(searchIden);
        // Request code 0 is shared by every alert, and PendingIntent matching ignores extras, so
        // the action set above is what keeps them apart.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentToOpen, flags);

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists does not reset the user's settings for it, so
            // this can run on every notification.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.label_fare_alerts), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // From 22:00 to 7:59 only the light is used; otherwise all defaults.
        final int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 22 and 23 pass hours > 21, and hours 0 to 7 pass hours < 8. So at 23:30 only the
        // light is used, and at 8:00 all defaults are. On API 26 and later the channel's settings
        // take precedence over these defaults.
        final int defaults = hours > 21 || hours < 8
                ? android.app.Notification.DEFAULT_LIGHTS : android.app.Notification.DEFAULT_ALL;

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notif_icon)
                .setContentTitle(title)
                .setContentText(msg)
                .setTicker(title + " - " + msg)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(defaults);

        // An expired search gets no See fare action, leaving only the tap to the details.
        if (!alert.getSearch().isExpired()) {
            final Intent redirect = alert.getSearch().createIntent(context);
            redirect.putExtra("from_fare_alert", true);
            // Tapping an action does not auto-cancel the notification, so its id travels along for
            // the opened screen to dismiss it by.
            redirect.putExtra("notificationIdToDismiss", id);
            // The request code is the notification id, which keeps each alert's redirect
            // PendingIntent distinct even though the redirect intent has no unique action.
            final PendingIntent redirectPendingIntent = PendingIntent.getActivity(context, id, redirect, flags);
            builder.addAction(R.drawable.ic_plane_white, context.getString(R.string.label_see_fare),
                    redirectPendingIntent);
        }

        // Notifying with the same id replaces an earlier notification for the same search instead
        // of stacking a second one.
        notificationManager.notify(id, builder.build());
        return Result.success();
    }

    /**
     * Overwrites the five utm keys with fixed values. apply makes them visible in memory at once
     * and writes them to disk later, without blocking the worker.
     */
    private static void saveUtmParams(Context context) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("utm_source_from_dalnelix_or_deeplink", "seltedex");
        editor.putString("utm_medium_from_dalnelix_or_deeplink", "push");
        editor.putString("utm_campaign_from_dalnelix_or_deeplink", "fare_alert");
        editor.putString("utm_content_from_dalnelix_or_deeplink", "none");
        editor.putString("utm_keyword_from_dalnelix_or_deeplink", "none");
        editor.apply();
    }
}
