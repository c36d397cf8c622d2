/*
 * Handles the Facebook button. In value-proposition mode it opens the legal country selection
 * screen with the FACEBOOK option. Otherwise it clicks the SDK LoginButton, disables it, has
 * FacebookReenableRunnable enable it again after 1000 ms, and logs the loginscreen_facebook event.
 */
package app.accounts.signin;

import android.view.View;

import com.facebook.login.widget.LoginButton;
import com.seltedex.android.accounts.ui.SignInActivity;

import app.analytics.events.AnalyticsHelper;

public class FacebookClickListener implements View.OnClickListener {
    public final SignInActivity activity;
    public final boolean showValueProp;
    public final LoginButton facebookButton;


    @Override
    public void onClick(View view) {
        if (showValueProp) {
            AuthIntentBuilder builder = activity.newAuthIntentBuilder(SignInActivity.SignUpOption.FACEBOOK);
            activity.startActivity(builder.buildIntent());
        } else {
            facebookButton.performClick();
            // While disabled, further taps on the LoginButton are ignored until the delayed
            // runnable runs.
            facebookButton.setEnabled(false);
            facebookButton.postDelayed(new FacebookReenableRunnable(this), 1000);
            AnalyticsHelper.Companion.trackEvent("loginscreen_facebook");
        }
    }

    public FacebookClickListener(SignInActivity activity, boolean showValueProp, LoginButton facebookButton) {
        this.activity = activity;
        this.showValueProp = showValueProp;
        this.facebookButton = facebookButton;
    }
}
