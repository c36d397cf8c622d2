/*
 * Measures how long the discover-location dialog stayed open and logs that duration in
 * milliseconds as an analytics event when the dialog is dismissed.
 */
package app;

import android.content.DialogInterface;

import app.analytics.events.AnalyticsHelper;

import com.seltedex.android.BaseActivity;

public class DiscoverLocationDismissListener implements DialogInterface.OnDismissListener {

    public final BaseActivity mActivity;

    public DiscoverLocationDismissListener(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reads the time that DiscoverLocationShowListener stored with setTimestamp. For example,
        // shown at 1000 and dismissed at 4500 gives 3500.
        long dismissTime = System.currentTimeMillis() - BaseActivity.getTimestamp(mActivity);
        AnalyticsHelper.Companion.trackEvent("discover_location_closedialog", "dismiss_time", Long.valueOf(dismissTime));
    }
}
