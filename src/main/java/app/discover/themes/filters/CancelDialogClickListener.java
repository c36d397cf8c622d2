/*
 * Dialog button listener that cancels its dialog; the DateRangeFormatter it receives is stored,
 * but onClick does not use it.
 */
package app.discover.themes.filters;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final DateRangeFormatter owner;

    public CancelDialogClickListener(DateRangeFormatter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
