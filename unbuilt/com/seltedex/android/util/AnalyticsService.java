/*
 * Runs on the IntentService worker thread and asks the Analytics instance, obtained with the
 * application context, to send its pending data. Any exception is printed and then passed to
 * ErrorReporter.report with this service's tag and false.
 */
package com.seltedex.android.util;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * Intent Service used by Analytics to send analytics data asynchronously.
 */
public final class AnalyticsService extends IntentService {
    private static final String TAG = "AnalyticsService";

    public AnalyticsService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        Log.d(TAG, "onHandleIntent(intent=" + intent.toString() + ")");

        try {
            Analytics.getInstance(this.getApplicationContext()).sendPending(this);
        } catch (final Exception e) {
            e.printStackTrace();
            ErrorReporter.report(this, e, TAG, false);
        }
    }
}
