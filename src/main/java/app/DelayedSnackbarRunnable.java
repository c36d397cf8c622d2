/*
 * Posted with a delay to show an already built snackbar. The check at run time keeps it from
 * appearing over a screen that is closing.
 */
package app;

import com.google.android.material.snackbar.Snackbar;
import com.seltedex.android.BaseActivity;

/**
 * Shows a snackbar after its delay, unless the activity has gone away meanwhile.
 */
public class DelayedSnackbarRunnable implements Runnable {
    public final BaseActivity mActivity;
    public final Snackbar mSnackbar;

    public DelayedSnackbarRunnable(BaseActivity activity, Snackbar snackbar) {
        mActivity = activity;
        mSnackbar = snackbar;
    }

    @Override
    public void run() {
        // isFinishing turns true once finish has been called, which can happen while the delay
        // runs.
        if (!mActivity.isFinishing()) {
            mSnackbar.show();
        }
    }
}
