/*
 * Loads the user's notifications off the main thread through NotificationService. Any exception is
 * reported to New Relic and answered with the shared emptyNotifications list, so callers can tell
 * a failure from a truly empty result by comparing references.
 */
package app.dalnelix.ui;

import android.content.Context;

import app.util.BaseAsyncTaskLoader;

import com.seltedex.android.flights.farealerts.NotificationService;
import com.seltedex.android.flights.farealerts.data.Notification;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationLoader extends BaseAsyncTaskLoader<List<Notification>> {
    public static volatile List<Notification> cachedNotifications;
    /* Returned when loading fails; the screen checks for this instance to show its error views. */
    public static final List<Notification> emptyNotifications = new ArrayList<Notification>();


    public NotificationLoader(Context context) {
        super(context);
    }

    @Override
    public List<Notification> loadInBackground() {
        try {
            List<Notification> toReturn = NotificationService.fetchNotifications();

            return toReturn;
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            return emptyNotifications;
        }
    }

}
