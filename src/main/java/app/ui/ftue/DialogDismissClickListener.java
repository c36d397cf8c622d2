/*
 * Closes the controller's dialog on click, doing nothing when getDialog returns null.
 */
package app.ui.ftue;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final BookingDialog controller;

    @Override
    public final void onClick(View v){
        // The dialog is fetched at click time rather than stored, so a replaced dialog is still
        // handled.
        Dialog d = this.controller.getDialog();
        if (d != null) {

            d.dismiss();
        }

    }

    public DialogDismissClickListener(BookingDialog controller) {
        this.controller = controller;
    }
}
