/*
 * Background task that downloads a notification image with Picasso, using the builder's context,
 * and keeps the bitmap for subclasses to read once the task has finished.
 */
package app.fcm;

import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import app.util.BaseAsyncTask;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class NotificationImageLoader extends BaseAsyncTask<Void, Void, Void> {
    public final NotificationCompat.Builder request;
    public final String imageUrl;
    /**
     * Stays null if the download fails; NotificationTask checks for null before using it.
     */
    public Bitmap bitmap = null;

    public NotificationImageLoader(NotificationCompat.Builder builder, String imageUrl) {
        this.request = builder;
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            // Picasso's get() loads synchronously, which is why it runs in doInBackground.
            this.bitmap = Picasso.with(this.request.mContext).load(this.imageUrl).get();
        } catch (IOException ex) {
            // An IOException is only logged, leaving the bitmap null so the notification can still
            // be posted without a picture.
            NewRelicHelper.Companion.recordException(new Exception("NotificationImageLoader" + ex.getMessage()));
        }

        return null;
    }
}
