/*
 * Routes the toolbar navigation click to onBackPressed rather than finish. The back stack and the
 * activity's own back handling then run as they do for the hardware key.
 */
package app;

import android.view.View;

import com.seltedex.android.BaseActivity;

/**
 * Toolbar navigation click that acts as the Back key, so fragments on the back stack are popped
 * first.
 */
public class NavigationBackListener implements View.OnClickListener {
    public final BaseActivity mActivity;

    public NavigationBackListener(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.onBackPressed();
    }
}
