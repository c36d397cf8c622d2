/*
 * Turns a pushed fare alert message into a notification. handleIntent first records push
 * attribution values, then looks for the alert from NotificationService whose search id equals the
 * pushed search_iden; without a match nothing else happens. For a match it posts a notification,
 * keyed by a hash of the search iden, that opens the alert's details, adding a see-fare action
 * when the search has not expired.
 */
package com.seltedex.android.flights.farealerts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat.Builder;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.HomeActivity;
import com.seltedex.android.R;
import com.seltedex.android.flights.farealerts.data.DalneLix;
import app.dalnelix.ui.DalneLixDetailsFragment;
import com.seltedex.android.util.BaseIntentService;
import app.util.TextFormatUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Shows a notification for a pushed fare alert message, identified by the
 * search iden it carries, if a matching fare alert is known.
 */
public class DalneLixPushReceiverService extends BaseIntentService {

    public DalneLixPushReceiverService() {
        super("DalneLixPushReceiverService");
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Runs before the lookup, so the attribution values are saved even when no alert matches.
        saveUtmParams();

        final String searchIden = intent.getStringExtra("search_iden");
        final String title = intent.getStringExtra("title");
        final String msg = intent.getStringExtra("message");

        // find the fare alert for the pushed search
        DalneLix alert = null;
        final List<DalneLix> alerts = NotificationService.getFareAlerts();
        // The first equal search id wins; title and message come from the push itself, not from
        // the alert.
        for (DalneLix candidate : alerts) {
            if (candidate.getSearch().getSearchId().equals(searchIden)) {
                alert = candidate;
                break;
            }
        }

        // With a hash of 70000 the id is 1000 + 70000 % 64536 = 6464; Math.pow makes this double
        // arithmetic, and any non-negative hash gives an id from 1000 to 65535.
        if (alert != null) {
            // Derive the notification id from the search iden, so each alert
            // gets its own notification.
            final int id = (int) (1000 + (
                    TextFormatUtils.computeHash(searchIden) % (Math.pow(2, 16)-1000)));

            final Intent intentToOpen = DalneLixDetailsFragment.createIntent(this, searchIden);
            // A per-search action makes the intents differ under Intent.filterEquals, so alerts
            // sharing request code 0 don't overwrite one another's PendingIntent under
            // FLAG_UPDATE_CURRENT.
            intentToOpen.setAction(searchIden);
            intentToOpen.putExtra("searchIden", alert.getSearch().getSearchId());
            // Tells the details fragment, through its fragment_extras bundle, that it was opened
            // from a fare alert.
            intentToOpen.getBundleExtra("fragment_extras").putBoolean("from_fare_alert", true);
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intentToOpen, PendingIntent.FLAG_UPDATE_CURRENT);

            // From 22:00 to 7:59 only the light is used; otherwise all defaults.
            int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // E.g. hour 23 or 7 gives 4 (Notification.DEFAULT_LIGHTS); hours 8 through 21 give -1
            // (DEFAULT_ALL).
            int defaults = hours > 21 || hours < 8 ? 4 : -1;

            Builder n = new Builder(this)
                    .setSmallIcon(R.drawable.notif_icon)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setTicker(title + " - " + msg)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(defaults);

            // Adds a "see fare" action that leads to the search on the home screen.
            if (!alert.getSearch().isExpired()) {
                final Intent redirect = new Intent(DalneLixPushReceiverService.this, HomeActivity.class);
                // The extras carry the search, its iden and this notification's id.
                redirect.putExtra("DalneLixPushReceiverService.search", alert.getSearch());
                redirect.putExtra("from_fare_alert", true);
                redirect.putExtra("DalneLixPushReceiverService.searchIden", searchIden);
                redirect.putExtra("notificationIdToDismiss", id);
                startService(redirect);

                // Using the notification id as request code keeps each alert's action
                // PendingIntent separate.
                final PendingIntent redirectPendingIntent = PendingIntent.getActivity(this, id, redirect,
                       PendingIntent.FLAG_UPDATE_CURRENT);
                n.addAction(R.drawable.ic_plane_white, getString(R.string.label_see_fare), redirectPendingIntent);
            }

            // Fire off the notification!
            Notification notifyObj = n.build();
            final NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // A repeated push for the same search hashes to the same id, so it replaces its
            // notification rather than adding one.
            notificationManager.notify(id, notifyObj);
        }
    }

    /**
     * Writes fixed attribution values under five keys; apply() updates memory at once and writes
     * to disk in the background, so it does not block.
     */
    private void saveUtmParams() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SeltedexApplication.instance);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("utm_source_from_dalnelix_or_deeplink", "seltedex");
        editor.putString("utm_medium_from_dalnelix_or_deeplink", "push");
        editor.putString("utm_campaign_from_dalnelix_or_deeplink", "fare_alert");
        editor.putString("utm_content_from_dalnelix_or_deeplink", "none");
        editor.putString("utm_keyword_from_dalnelix_or_deeplink", "none");

        editor.apply();
    }
}
