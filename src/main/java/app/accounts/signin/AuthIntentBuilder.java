/*
 * The setters fill the fields, and email and password are assigned directly. buildIntent then
 * copies all of them into extras on an intent aimed at LegalCountrySelectionActivity.
 */
package app.accounts.signin;

import android.app.Activity;
import android.content.Intent;

import com.seltedex.android.accounts.ui.LegalCountrySelectionActivity;
import com.seltedex.android.accounts.ui.SignInActivity;

/**
 * Collects the chosen sign-up option and its settings and builds the intent that opens the
 * legal country selection screen.
 */
public final class AuthIntentBuilder {
    public Activity activity;
    public Intent autoAccountIntent;
    public SignInActivity.SignUpOption signUpOption;
    public boolean showValueProp;

    /**
     * Defaults to an empty string, so an EMAIL intent carries empty credentials unless the fields
     * are assigned.
     */
    public String email = "";
    public String password = "";

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setAutoAccountIntent(Intent intent) {
        this.autoAccountIntent = intent;
    }

    public final void setSignUpOption(SignInActivity.SignUpOption functionToCall) {
        this.signUpOption = functionToCall;
    }

    public final void setShowValueProp(boolean showValueProp) {
        this.showValueProp = showValueProp;
    }

    public final Intent buildIntent() {
        // activity must be set before this call, since it is the intent's context.
        final Intent intent = new Intent(activity, LegalCountrySelectionActivity.class);
        intent.putExtra("autoAccountCreationIntent", autoAccountIntent);
        intent.putExtra("function_to_call_when_country_selected", signUpOption);
        intent.putExtra("showValueProp", showValueProp);

        // Credentials are attached only for the EMAIL option; every other option sends no email or
        // password extras.
        if (signUpOption == SignInActivity.SignUpOption.EMAIL) {
            intent.putExtra("email", email);
            intent.putExtra("password", password);
        }

        return intent;
    }
}
