/*
 * Shows string-resource toasts on one activity, all with the duration fixed at construction.
 */
package app.util;

import android.widget.Toast;

import com.seltedex.android.BaseActivity;

public class ToastHelper {
    public final BaseActivity activity;
    public final int toastDuration;

    public ToastHelper(BaseActivity activity, int toastDuration) {
        this.activity = activity;
        this.toastDuration = toastDuration;
    }

    public void show(int messageResId) {
        Toast.makeText(activity, messageResId, toastDuration).show();
    }
}
