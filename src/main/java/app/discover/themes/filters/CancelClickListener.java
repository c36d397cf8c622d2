/*
 * Dialog button listener that cancels its dialog; the duration picker fragment it receives is
 * stored, but onClick does not use it.
 */
package app.discover.themes.filters;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final DurationPickerDialogFragment owner;

    public CancelClickListener(DurationPickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
