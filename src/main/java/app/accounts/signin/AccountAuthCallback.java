/*
 * Runs when an account manager request for a Boolean completes, then records the concur_jwt_auth
 * event with had_user_logged_in set to true.
 */
package app.accounts.signin;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Intent;

import com.seltedex.android.accounts.ui.SignInActivity;

import app.analytics.events.AnalyticsHelper;

/**
 * Concur sign-in callback: tracks the analytics event, then hands the intent to the sign-in
 * activity.
 */
public class AccountAuthCallback implements AccountManagerCallback<Boolean> {

    public final SignInActivity activity;
    public final Intent intent;

    public AccountAuthCallback(SignInActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run(AccountManagerFuture<Boolean> future) {
        // The future's result is not read, so the event reports true whatever the request
        // returned.
        AnalyticsHelper.Companion.trackEvent("concur_jwt_auth", "had_user_logged_in", Boolean.valueOf(true));
        activity.startConcurService(intent);
    }
}
