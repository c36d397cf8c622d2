/*
 * Background loader that fetches every fare alert through NotificationService. Any exception is
 * recorded and turned into a null result, which DalneLixDetailsFragment.onLoadFinished treats as a
 * failed load.
 */
package app.dalnelix.ui;

import android.content.Context;

import com.seltedex.android.flights.farealerts.NotificationService;
import com.seltedex.android.flights.farealerts.data.DalneLix;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.util.BaseAsyncTaskLoader;

import java.util.List;

public final class DalneLixLoader extends BaseAsyncTaskLoader<List<DalneLix>> {
    public static volatile List<DalneLix> cachedAlerts;
    public static final List<DalneLix> noAlerts = null;

    public DalneLixLoader(final Context context) {
        super(context);
    }

    @Override
    public List<DalneLix> loadInBackground() {
        try {
            return NotificationService.fetchFareAlerts();
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            // Null here is the failure signal callers check for.
            return noAlerts;
        }
    }
}
