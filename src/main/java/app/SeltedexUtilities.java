/*
 * Provider from which the utilities library reads its context and error logger. The constructor
 * also initialises AppEnvironment with the same context and hands it the same logger instance.
 * Errors caught on both sides therefore reach New Relic the same way.
 */
package app;

import android.content.Context;

import com.example.mooqoo.utilities.UtilitiesProvider;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.util.device.AppEnvironment;

/**
 * What the app hands to the utilities library: the application context, and a logger that
 * reports the exceptions they catch to New Relic. Creating it also initialises AppEnvironment.
 */
public class SeltedexUtilities implements UtilitiesProvider {
    private final Context context;
    private final UtilitiesProvider.ErrorLogger errorLogger = new NewRelicErrorLogger();

    public SeltedexUtilities(Context context) {
        this.context = context;
        AppEnvironment.Companion.init(context);
        AppEnvironment.Companion.setErrorLogger(errorLogger);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public UtilitiesProvider.ErrorLogger getErrorLogger() {
        return errorLogger;
    }

    /** Reports a caught exception to New Relic. */
    public static class NewRelicErrorLogger implements UtilitiesProvider.ErrorLogger {
        @Override
        public void log(Throwable throwable) {
            // recordException takes an Exception, so Errors and other throwables are wrapped with
            // the original as the cause.
            NewRelicHelper.Companion.recordException(
                    throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
        }
    }
}
