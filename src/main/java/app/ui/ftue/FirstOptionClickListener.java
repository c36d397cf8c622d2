/*
 * Sends a click to the controller, which then shows its confirmation-number prompt; no other state
 * is touched here.
 */
package app.ui.ftue;

import android.view.View;

public final class FirstOptionClickListener implements View.OnClickListener {
    public final BookingDialog controller;

    @Override
    public final void onClick(View v){
        this.controller.showConfirmationNumberPrompt();

    }

    public FirstOptionClickListener(BookingDialog controller) {
        this.controller = controller;
    }
}
