/*
 * Carries a result code and bundle to BaseActivity.onResultDelivered when run. Posting it to the
 * main thread delivers a result that arrived on another thread on the activity's UI thread.
 */
package app;

import android.os.Bundle;

import com.seltedex.android.BaseActivity;

/**
 * Hands a service result to the activity on the UI thread.
 */
public class ReceiveResultRunnable implements Runnable {
    public final BaseActivity mActivity;
    public final int resultCode;
    public final Bundle resultData;

    public ReceiveResultRunnable(BaseActivity activity, int resultCode, Bundle resultData) {
        mActivity = activity;
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    @Override
    public void run() {
        mActivity.onResultDelivered(resultCode, resultData);
    }
}
