/*
 * Click handler for the dialog's primary button: looks up the dialog's listener through
 * TosDialogHost.getListener and calls onDismissDialog on it; with no listener the click is
 * ignored.
 */
package app.tos;

import android.view.View;

public final class PrimaryActionListener implements View.OnClickListener {

    public final TosDialogHost dialog;

    @Override
    public final void onClick(View view) {
        TosDialogHost.Listener listener = TosDialogHost.getListener(dialog);
        if (listener != null) {
            listener.onDismissDialog();
        }
    }

    public PrimaryActionListener(TosDialogHost dialog) {
        this.dialog = dialog;
    }
}
