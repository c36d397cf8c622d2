/*
 * When a dialog is shown, resizes its window on screens where R.bool.sw600dp is true, using fixed
 * dimension resources, and leaves the window untouched everywhere else.
 */
package app.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.WindowManager;

import com.seltedex.android.R;

public final class DialogSizeListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;

    public DialogSizeListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onShow(DialogInterface dialogInterface) {
        if (dialog.getContext().getResources().getBoolean(R.bool.sw600dp)) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps gravity, flags and the rest, so only the
            // width and height change.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            Resources resources = dialog.getContext().getResources();
            final int width = resources.getDimensionPixelSize(R.dimen.dialogWidth);
            final int height = resources.getDimensionPixelSize(R.dimen.dialogHeight);
            layoutParams.width = width;
            // The height is capped at the dimen but never grown; the negative wrap or match
            // constants always win the min and stay in place.
            layoutParams.height = Math.min(height, layoutParams.height);
            dialog.getWindow().setAttributes(layoutParams);
        }
    }
}
