/*
 * Routes a Concur button click. In value-proposition mode it opens the legal country selection
 * screen with the CONCUR option; otherwise it shows Concur authentication directly.
 */
package app.accounts.signin;

import android.view.View;

import com.seltedex.android.accounts.ui.SignInActivity;

public class ConcurClickListener implements View.OnClickListener {
    public final SignInActivity activity;
    public final boolean showValueProp;

    @Override
    public void onClick(View view) {
        if (showValueProp) {
            AuthIntentBuilder builder = activity.newAuthIntentBuilder(SignInActivity.SignUpOption.CONCUR);
            activity.startActivity(builder.buildIntent());
        } else {
            activity.showConcurAuth();
        }
    }

    public ConcurClickListener(SignInActivity activity, boolean showValueProp) {
        this.activity = activity;
        this.showValueProp = showValueProp;
    }
}
