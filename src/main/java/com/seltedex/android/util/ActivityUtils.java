/*
 * Static helpers that each take the calling Activity and keep no state of their own; the class
 * cannot be instantiated. The notification helper reaches beyond the activity: it writes an
 * application-wide visit start time and a flag in the default shared preferences.
 */
package com.seltedex.android.util;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.seltedex.android.R;
import com.seltedex.android.SeltedexApplication;

import app.util.SystemInfo;

/**
 * Actions that screens share: feedback mail, menu refresh and notification opens.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Opens a mail to the team, carrying the app version and the device in its text. */
    public static void sendFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type for mail messages, so the chooser offers apps that can send mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.menu_send_feedback));
        intent.putExtra(Intent.EXTRA_TEXT,
                "\n\n" + SystemInfo.buildUserAgent(activity.getString(R.string.app_name)));
        activity.startActivity(Intent.createChooser(intent,
                activity.getString(R.string.menu_send_feedback)));
    }

    /** The screen's data changed: its action bar menu is built again. */
    public static void refresh(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * A push notification opened this screen: a new visit starts, and the next request reports
     * the launch from the notification.
     */
    public static void handleNotificationOpened(Activity activity) {
        SeltedexApplication.setVisitStart(System.currentTimeMillis());
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("launch_from_pn", true).apply();
    }
}
