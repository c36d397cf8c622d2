/*
 * Dismisses the non-existing-account dialog it was built with, whichever view was clicked.
 */
package app.accounts.signin;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final NonExistingAccountDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    public DismissClickListener(NonExistingAccountDialog dialog) {
        this.dialog = dialog;
    }
}
