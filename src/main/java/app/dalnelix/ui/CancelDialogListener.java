/*
 * Negative-button handler for the fare alert delete dialog in the details fragment. A click just
 * cancels the dialog.
 */
package app.dalnelix.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final DalneLixDetailsFragment fragment;

    public CancelDialogListener(final DalneLixDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int button) {
        dialog.cancel();
    }
}
