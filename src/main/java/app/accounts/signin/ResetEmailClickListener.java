/*
 * Handles the reset dialog's send click: it hides the keyboard and checks the typed text against
 * the fragment's email pattern. Invalid text shows an indefinite invalid-email message and leaves
 * the dialog open. Valid text requests a reset email and dismisses the dialog.
 */
package app.accounts.signin;

import android.content.DialogInterface;
import android.view.View;

import com.seltedex.android.R;
import com.seltedex.android.util.AndroidUtils;

import java.util.regex.Pattern;

public class ResetEmailClickListener implements View.OnClickListener {
    public final ResetDialogShowListener holder;
    public final DialogInterface dialog;

    @Override
    public void onClick(View view) {
        String email = holder.emailField.getText().toString();
        AndroidUtils.hideKeyboard(holder.dialogView);
        // Pattern.matches requires the whole string to match, so a valid address with extra
        // characters around it is rejected.
        if (!Pattern.matches(holder.fragment.emailPattern.toString(), email)) {
            holder.fragment.signInActivity.showIndefiniteMessageRes(R.string.desc_invalid_email);
        } else {
            holder.fragment.requestPasswordResetEmail(holder.emailField);
            dialog.dismiss();
        }
    }

    public ResetEmailClickListener(ResetDialogShowListener holder, DialogInterface dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
}
