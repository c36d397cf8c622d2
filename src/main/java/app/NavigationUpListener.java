/*
 * Finishes the activity outright on the toolbar up click, skipping the back stack.
 * NavigationBackListener goes through onBackPressed instead.
 */
package app;

import android.view.View;

import com.seltedex.android.BaseActivity;

/**
 * Toolbar navigation (up) click: closes the screen.
 */
public class NavigationUpListener implements View.OnClickListener {
    public final BaseActivity mActivity;

    public NavigationUpListener(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
