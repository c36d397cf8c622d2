/*
 * Sends a click to the controller, which then shows its showEmailWelriRiaPrompt prompt.
 */
package app.ui.ftue;

import android.view.View;

public final class SecondOptionClickListener implements View.OnClickListener {
    public final BookingDialog controller;

    @Override
    public final void onClick(View v){
        this.controller.showEmailWelriRiaPrompt();

    }

    public SecondOptionClickListener(BookingDialog controller) {
        this.controller = controller;
    }
}
