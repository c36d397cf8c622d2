/*
 * Enables the given Facebook LoginButton when run; the stored activity plays no part in run.
 */
package app.accounts.signin;

import com.facebook.login.widget.LoginButton;
import com.seltedex.android.accounts.ui.SignInActivity;

public class LoginButtonEnableRunnable implements Runnable {
    public final SignInActivity activity;
    public final LoginButton loginButton;

    @Override
    public void run() {
        loginButton.setEnabled(true);
    }

    public LoginButtonEnableRunnable(SignInActivity activity, LoginButton loginButton) {
        this.activity = activity;
        this.loginButton = loginButton;
    }
}
