/*
 * On each click, hides the keyboard for the fragment's email field and then opens the
 * reset-password dialog with that field, in that order.
 */
package app.accounts.signin;

import android.view.View;

import com.seltedex.android.util.AndroidUtils;

public class ValidateEmailClickListener implements View.OnClickListener {
    public final SignInFormFragment fragment;

    @Override
    public void onClick(View view) {
        AndroidUtils.hideKeyboard(this.fragment.emailField);
        this.fragment.showResetPasswordDialog(this.fragment.emailField);
    }

    public ValidateEmailClickListener(SignInFormFragment fragment) {
        this.fragment = fragment;
    }
}
