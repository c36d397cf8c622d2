/*
 * Routes a Google button click on the sign-in form. In sign-up mode it opens the legal country
 * selection screen with the GOOGLE option for a result under request code 1004. Otherwise it calls
 * startGooglePicker(false).
 */
package app.accounts.signin;

import android.view.View;

import com.seltedex.android.accounts.ui.SignInActivity;

public class GoogleClickListener implements View.OnClickListener {
    public final SignInFormFragment fragment;
    public final boolean signUpMode;

    @Override
    public void onClick(View view) {
        if (this.signUpMode) {
            AuthIntentBuilder builder = this.fragment.signInActivity.newAuthIntentBuilder(SignInActivity.SignUpOption.GOOGLE);
            this.fragment.signInActivity.startActivityForResult(builder.buildIntent(), 1004);
        } else {
            this.fragment.signInActivity.startGooglePicker(false);
        }
    }

    public GoogleClickListener(SignInFormFragment fragment, boolean signUpMode) {
        this.fragment = fragment;
        this.signUpMode = signUpMode;
    }
}
