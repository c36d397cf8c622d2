/*
 * Ties the sign-in button to a compound button: checking it enables the fragment's signInButton,
 * and unchecking disables it.
 */
package app.accounts.signin;

import android.widget.CompoundButton;

public class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SignInFormFragment fragment;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.signInButton.setEnabled(isChecked);
    }

    public PasswordToggleListener(SignInFormFragment fragment) {
        this.fragment = fragment;
    }
}
