/*
 * Submits the sign-in form on click. It passes the fragment's password field, then its email
 * field, to signIn along with the auto sign-up flag.
 */
package app.accounts.signin;

import android.view.View;

public class EmailSignUpClickListener implements View.OnClickListener {
    public final SignInFormFragment fragment;
    public final boolean autoSignUp;

    @Override
    public void onClick(View view) {
        this.fragment.signIn(this.fragment.passwordField, this.fragment.emailField, this.autoSignUp);
    }

    public EmailSignUpClickListener(SignInFormFragment fragment, boolean autoSignUp) {
        this.fragment = fragment;
        this.autoSignUp = autoSignUp;
    }
}
