/*
 * Cancel listener for the Play services error dialog. Cancelling it by back press or by an outside
 * tap finishes the activity that showed it, instead of leaving that activity open.
 */
package app;

import android.content.DialogInterface;

import com.seltedex.android.BaseActivity;

/**
 * The Google Play services error dialog was cancelled: the app cannot run without the services,
 * so the screen closes.
 */
public class GooglePlayErrorListener implements DialogInterface.OnCancelListener {
    public final BaseActivity mActivity;

    public GooglePlayErrorListener(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mActivity.finish();
    }
}
