/*
 * Handles the accept click on the legal country selection screen. It saves the chosen jurisdiction
 * and the email opt-in to default shared preferences, and logs an analytics event when the opt-in
 * box is checked. It then leaves the screen. When an auto-account-creation intent was supplied,
 * that intent is wrapped in an OK result for the caller. Otherwise a new sign-in screen is started
 * in sign-up mode, with the email and password from this activity's intent passed through.
 */
package app.accounts.signin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.seltedex.android.accounts.ui.LegalCountrySelectionActivity;
import com.seltedex.android.accounts.ui.SignInActivity;

import app.ViewIds;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

import java.util.Map;

public final class AcceptTermsClickListener implements View.OnClickListener {
    public final LegalCountrySelectionActivity activity;
    /**
     * Intent for automatic account creation; null selects the path that opens the sign-in screen
     * instead of returning a result.
     */
    public final Intent intent;
    public final boolean showValueProp;

    @Override
    public final void onClick(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        Map countryCodes = activity.getCountryCodes();
        Spinner spinner = (Spinner) activity.findViewCached(ViewIds.legal_country_selection_spinner);
        // The spinner's selected item is the key into the country code map; if the spinner is
        // missing, the map is queried with null.
        editor = editor.putString(
                "jurisdiction",
                (String) countryCodes.get(spinner != null ? spinner.getSelectedItem() : null)
        );
        CheckBox emailsCheckbox = (AppCompatCheckBox) activity.findViewCached(ViewIds.send_me_emails_checkbox);
        // apply() writes both values, because the jurisdiction was put on the same editor before
        // this call.
        editor.putBoolean(
                "optIntoEmail",
                emailsCheckbox != null ? emailsCheckbox.isChecked() : false)
                .apply();

        // Looks up the same checkbox id as the optIntoEmail value, so the event fires exactly when
        // optIntoEmail was saved as true.
        CheckBox optInCheckbox = (AppCompatCheckBox) activity.findViewCached(ViewIds.send_me_emails_checkbox);
        if (optInCheckbox != null ? optInCheckbox.isChecked() : false) {
            AnalyticsHelper.Companion.trackEvent("marketing_checkoptin", (EventProperties) null);
        }

        if (intent != null) {
            CheckBox acceptCheckbox = (AppCompatCheckBox) activity.findViewCached(ViewIds.accept_checkbox);
            Boolean acceptedTos = acceptCheckbox != null ? Boolean.valueOf(acceptCheckbox.isChecked()) : null;
            // Stored as a Boolean extra, which is null when the accept checkbox is missing.
            intent.putExtra("accepted_tos", acceptedTos);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("autoAccountCreationIntent", intent);
            // The caller gets the updated intent nested under the autoAccountCreationIntent key of
            // the result.
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        } else {
            Intent signInIntent = new Intent(activity, SignInActivity.class);
            signInIntent.putExtra("function_to_call_when_country_selected",
                    LegalCountrySelectionActivity.getSignUpOption(activity));
            signInIntent.putExtra("showValueProp", showValueProp);
            signInIntent.putExtra("email",
                    activity.getIntent().getStringExtra("email"));
            signInIntent.putExtra("password",
                    activity.getIntent().getStringExtra("password"));
            signInIntent.putExtra("signUp",
                    true);
            activity.finish();
            activity.startActivity(signInIntent);
        }
    }

    public AcceptTermsClickListener(LegalCountrySelectionActivity activity, Intent intent, boolean showValueProp) {
        this.activity = activity;
        this.intent = intent;
        this.showValueProp = showValueProp;
    }
}
