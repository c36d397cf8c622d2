/*
 * Keeps the accept-and-continue button of the legal country selection screen enabled only while
 * the checkbox this listener watches is checked.
 */
package app.accounts.signin;

import android.widget.Button;
import android.widget.CompoundButton;

import com.seltedex.android.accounts.ui.LegalCountrySelectionActivity;

import app.ViewIds;

public final class AcceptEnableListener implements CompoundButton.OnCheckedChangeListener {
    public final LegalCountrySelectionActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Button accept = (Button) activity.findViewCached(ViewIds.accept_and_continue_button);
        // The cached lookup can return null when the button is absent; the listener then changes
        // nothing.
        if (accept != null) {
            accept.setEnabled(isChecked);
        }
    }

    public AcceptEnableListener(LegalCountrySelectionActivity activity) {
        this.activity = activity;
    }
}
