/*
 * Ties the activity's options menu to fragment navigation. Every push or pop on the back stack
 * invalidates the menu, so Android builds it again before it is next shown.
 */
package app;

import androidx.fragment.app.FragmentManager;

import com.seltedex.android.BaseActivity;

/**
 * Rebuilds the options menu when the fragment back stack changes, since the menu depends on the
 * fragment shown.
 */
public class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final BaseActivity mActivity;

    public BackStackListener(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onBackStackChanged() {
        mActivity.invalidateOptionsMenu();
    }
}
