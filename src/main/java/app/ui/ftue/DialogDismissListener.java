/*
 * Closes the controller's dialog on click; the null check skips the call when no dialog currently
 * exists.
 */
package app.ui.ftue;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final BookingDialog controller;

    @Override
    public final void onClick(View v){
        // Looked up at click time, so it always acts on the controller's current dialog.
        Dialog dialog = this.controller.getDialog();
        if (dialog != null){

            dialog.dismiss();
        }

    }

    public DialogDismissListener(BookingDialog controller) {
        this.controller = controller;
    }
}
