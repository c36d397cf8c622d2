/*
 * Forwards any click to the sign-in activity's back handling; the stored fragment plays no part in
 * the click.
 */
package app.accounts.signin;

import android.view.View;

import com.seltedex.android.accounts.ui.SignInActivity;

public class BackPressClickListener implements View.OnClickListener {
    public final SignInFormFragment fragment;
    public final SignInActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackPressClickListener(SignInFormFragment fragment, SignInActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }
}
