/*
 * On click, calls the fragment's updateViewsForMode with false first and the stored signInMode
 * flag second, mirroring PrimarySignUpClickListener.
 */
package app.accounts.signin;

import android.view.View;

public class SecondarySignInClickListener implements View.OnClickListener {
    public final SignInFormFragment fragment;
    public final boolean signInMode;

    @Override
    public void onClick(View view) {
        this.fragment.updateViewsForMode(false, this.signInMode);
    }

    public SecondarySignInClickListener(SignInFormFragment fragment, boolean signInMode) {
        this.fragment = fragment;
        this.signInMode = signInMode;
    }
}
