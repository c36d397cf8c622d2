/*
 * When the discover-location dialog appears, logs a first-dialog analytics event and stores the
 * current time on the activity, for the dismiss listener to subtract later.
 */
package app;

import android.content.DialogInterface;

import app.analytics.events.AnalyticsHelper;

import com.seltedex.android.BaseActivity;

public class DiscoverLocationShowListener implements DialogInterface.OnShowListener {

    public final BaseActivity mActivity;

    public DiscoverLocationShowListener(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AnalyticsHelper.Companion.trackEvent("discover_location_firstdialog");
        BaseActivity.setTimestamp(mActivity, System.currentTimeMillis());
    }
}
