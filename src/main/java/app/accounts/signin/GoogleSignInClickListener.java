/*
 * On a click, asks the host SignInActivity for an auth intent builder set to the Google option and
 * starts the built intent from the fragment; a host of any other type fails the cast.
 */
package app.accounts.signin;

import android.view.View;

import com.seltedex.android.accounts.ui.SignInActivity;

public class GoogleSignInClickListener implements View.OnClickListener {
    public final ValuePropFragment fragment;

    public GoogleSignInClickListener(final ValuePropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final SignInActivity signInActivity = (SignInActivity) fragment.getActivity();
        final AuthIntentBuilder b = signInActivity.newAuthIntentBuilder(SignInActivity.SignUpOption.GOOGLE);
        fragment.startActivity(b.buildIntent());
    }
}
