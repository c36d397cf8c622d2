/*
 * Finishes a push notification once its image task completes: attaches the downloaded bitmap as a
 * big-picture style when there is one, posts the notification, and advances the notification id
 * counter shared through FCMBroadcastReceiver.
 */
package app.fcm;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.seltedex.android.fcm.FCMBroadcastReceiver;

public class NotificationTask extends NotificationImageLoader {
    public final String tag;
    public final NotificationCompat.Builder notificationData;
    public final NotificationManager notificationManager;
    public final FCMBroadcastReceiver fcmReceiver;

    /**
     * request only supplies the context for the image download; builder is the notification that
     * gets styled and posted, and summary becomes the big-picture summary text.
     */
    public NotificationTask(FCMBroadcastReceiver receiver, NotificationCompat.Builder request,
                            String imageUrl, NotificationCompat.Builder builder,
                            String summary, NotificationManager manager) {
        super(request, imageUrl);
        this.fcmReceiver = receiver;
        this.notificationData = builder;
        this.tag = summary;
        this.notificationManager = manager;
    }

    @Override
    public void onPostExecute(Void result) {
        if (this.getBitmap() != null) {
            NotificationCompat.Builder builder = this.notificationData;
            NotificationCompat.BigPictureStyle style;
            (style = new NotificationCompat.BigPictureStyle()).bigPicture(this.getBitmap());
            style.setSummaryText(this.tag);
            builder.setStyle(style);
        }

        // Posts with the current shared id and then increments it, so the next notification gets a
        // different id instead of replacing this one.
        this.notificationManager.notify(FCMBroadcastReceiver.notificationId,
                this.notificationData.build());
        ++FCMBroadcastReceiver.notificationId;
    }
}
