/*
 * Click listener for a snackbar's OK action that does nothing on purpose. Snackbar shows the
 * action button only when it is given a non-null listener.
 */
package app;

import android.view.View;

import com.seltedex.android.BaseActivity;

/**
 * The snackbar's OK action. Snackbar dismisses itself when its action is clicked, so there is
 * nothing more to do here.
 */
public class SnackbarActionListener implements View.OnClickListener {
    public final BaseActivity mActivity;

    public SnackbarActionListener(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // OK only acknowledges the message.
    }
}
