/*
 * Runs submitDurations on the owning picker fragment and then dismisses the dialog; the which
 * argument is ignored, so any button this listener is attached to does the same.
 */
package app.discover.themes.filters;

import android.content.DialogInterface;

/**
 * Done button: publishes the chosen durations to the target fragment, then closes the dialog.
 */
public class DurationDoneClickListener implements DialogInterface.OnClickListener {
    public final DurationPickerDialogFragment owner;

    public DurationDoneClickListener(DurationPickerDialogFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Submits before dismissing, while the fragment is still attached to its target.
        owner.submitDurations();
        dialog.dismiss();
    }
}
