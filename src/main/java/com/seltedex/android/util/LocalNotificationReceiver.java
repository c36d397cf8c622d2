package com.seltedex.android.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.seltedex.android.R;

/**
 * Shows the local re-engagement notifications that LocalNotifSchedulingService schedules:
 * "NewUserNotif" the day after install and "ReactNotif" three weeks later. Tapping one opens the
 * app.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    /**
     * The channel is created with this id on Android 8 and later, and every notification is posted
     * to it.
     */
    public static final String CHANNEL_ID = "seltedex_notification_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int title;
        int message;
        int notificationId;
        if ("NewUserNotif".equals(action)) {
            title = R.string.local_notif_new_user_title;
            message = R.string.local_notif_new_user_message;
            // Each action has its own id, so both notifications can show at once and a repeat of
            // one replaces the earlier copy.
            notificationId = 123123;
        } else if ("ReactNotif".equals(action)) {
            title = R.string.local_notif_react_title;
            message = R.string.local_notif_react_message;
            notificationId = 123126;
        } else {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 (API 26) and later drop notifications that have no channel; creating an
        // existing channel again only updates its name and description.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(R.string.channel_description));
            notificationManager.createNotificationChannel(channel);
        }

        // Null when the package has no launcher activity; the notification then has no tap action.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.notif_icon);
        builder.setContentTitle(context.getString(title));
        builder.setContentText(context.getString(message));
        builder.setAutoCancel(true);
        if (launchIntent != null) {
            // The notification id doubles as the request code, which keeps the two pending intents
            // apart. Android 12 and later require one of the mutability flags.
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notificationManager.notify(notificationId, builder.build());
    }
}
