/*
 * Receives the Facebook SDK login result for the sign-in activity. Success passes the token string
 * to startFacebookSignIn. Cancel logs out of any existing Facebook session, and an error shows a
 * short Login Fail toast.
 */
package app.accounts.signin;

import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.seltedex.android.accounts.ui.SignInActivity;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final SignInActivity activity;
    public FacebookLoginCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The field is already typed SignInActivity, so this check only rules out null.
        if (activity instanceof SignInActivity) {
            activity.startFacebookSignIn(result.getAccessToken()
                    .getToken());
        }
    }

    @Override
    public void onCancel() {
        // logOut is called only when a current access token exists.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    public void onError(FacebookException e) {
        Toast.makeText(activity, "Login Fail", Toast.LENGTH_SHORT).show();
    }
}
