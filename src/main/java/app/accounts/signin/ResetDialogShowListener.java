/*
 * Wires the password-reset dialog's send button once the dialog is shown. It attaches a
 * ResetEmailClickListener that reaches the fragment, the dialog view and the email field through
 * this listener.
 */
package app.accounts.signin;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltedex.android.R;

public class ResetDialogShowListener implements DialogInterface.OnShowListener {
    public final SignInFormFragment fragment;
    public final View dialogView;
    public final EditText emailField;

    /**
     * Each show attaches a new click listener, which replaces any earlier one on the same button.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        ((Button) dialogView.findViewById(R.id.accounts_send_email_reset_pwd)).setOnClickListener
                (new ResetEmailClickListener(this, dialog));
    }

    public ResetDialogShowListener(SignInFormFragment fragment, View dialogView, EditText emailField) {
        this.fragment = fragment;
        this.dialogView = dialogView;
        this.emailField = emailField;
    }
}
