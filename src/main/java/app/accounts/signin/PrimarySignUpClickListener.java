/*
 * On click, calls the fragment's updateViewsForMode with true as the first argument and the stored
 * signUpMode flag as the second.
 */
package app.accounts.signin;

import android.view.View;

public class PrimarySignUpClickListener implements View.OnClickListener {
    public final SignInFormFragment fragment;
    public final boolean signUpMode;

    @Override
    public void onClick(View view) {
        this.fragment.updateViewsForMode(true, this.signUpMode);
    }

    public PrimarySignUpClickListener(SignInFormFragment fragment, boolean signUpMode) {
        this.fragment = fragment;
        this.signUpMode = signUpMode;
    }
}
