/*
 * Completes a Google account-manager token request. It reads the auth token and account name from
 * the result bundle, builds the Google sign-in intent and starts GoogleAccountService with
 * tracking. A cancelled request sends an empty result through the sign-in activity. Any other
 * failure is recorded with New Relic and then also sends an empty result.
 */
package app.accounts.signin;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;

import com.seltedex.android.accounts.GoogleAccountService;
import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.net.trips.ServiceUtil;

public class GoogleAuthCallback implements AccountManagerCallback<Bundle> {
    public final SignInActivity activity;
    /**
     * Fallback sign-up flag, used only when the activity's intent has no signUp extra.
     */
    public final boolean signUp;
    public final SignInActivity.AuthenticationAttempt attempt;

    public GoogleAuthCallback(SignInActivity activity, boolean signUp, SignInActivity.AuthenticationAttempt attempt) {
        this.activity = activity;
        this.signUp = signUp;
        this.attempt = attempt;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            // getResult throws OperationCanceledException for a cancelled request and other
            // exceptions on failure; the catches below handle both.
            Bundle result = future.getResult();
            String authToken = result.getString("authtoken");
            String accountName = result.getString(AccountManager.KEY_ACCOUNT_NAME);
            // Example: a signUp=true extra on the activity's intent wins over a false constructor
            // value.
            boolean signUp = activity.getIntent().getBooleanExtra("signUp", this.signUp);
            Intent intent = SignInActivity.createGoogleIntent(activity,
                    authToken,
                    accountName,
                    attempt,
                    signUp
            );
            ServiceUtil.startServiceWithTracking(SignInActivity.class, GoogleAccountService.class, activity, intent);
        } catch (OperationCanceledException operationCanceledException) {
            activity.sendEmptyResult();
        } catch (Exception e2) {
            NewRelicHelper.Companion.recordException(e2);
            activity.sendEmptyResult();
        }
    }
}
