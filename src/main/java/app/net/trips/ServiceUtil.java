/*
 * Starts a service from the given intent and logs the second class's simple name. Any exception
 * from startService is recorded to New Relic and then rethrown, so callers still see the failure.
 */
package app.net.trips;

import android.content.Context;
import android.content.Intent;

import app.util.Logger;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class ServiceUtil {
    public static void startServiceWithTracking(Class cls, Class cls2, Context context, Intent intent) {
        Logger.debug("ServiceUtil", "startServiceWithTracking: " + cls2.getSimpleName());
        try {
            context.startService(intent);
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            throw e;
        }
    }
}
