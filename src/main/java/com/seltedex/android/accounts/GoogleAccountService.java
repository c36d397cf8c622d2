/*
 * Signs in with a Google account. It reads the account email, an access token and an optional
 * earlier attempt from the intent, and rejects an email that differs from the device account.
 * Otherwise it posts the email, token and consent flags through requestAccessToken to a
 * GoogleLoginCallback.
 */
package com.seltedex.android.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.accounts.auth.GoogleLoginCallback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.accounts.ui.SignInActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>Implements {@link AccountService} for adding Google accounts.
 */
public final class GoogleAccountService extends AccountService {

    public GoogleAccountService() {
        super(GoogleAccountService.class.getSimpleName());
    }

    @Override
    public void handleAccountRequest(Account account, final ResultReceiver resultReceiver,
                                        boolean signUp, boolean acceptedTos, Intent intent) {
        final String authToken = intent.getStringExtra(AccountManager.KEY_AUTHTOKEN);
        final String authAccount = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        // Null when the "second_try" extra is absent; this method only passes it on to
        // GoogleLoginCallback.
        final SignInActivity.AuthenticationAttempt attemptPair =
                (SignInActivity.AuthenticationAttempt) intent.getSerializableExtra("second_try");
        // The extras hold the name, the token and the "com.seltedex" type, so the result receiver
        // and the callback see the same values the request uses.
        final Bundle extras = new Bundle();
        extras.putString(AccountManager.KEY_ACCOUNT_NAME, authAccount);
        extras.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        extras.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.seltedex");
        // A device account with the same email continues as a login. A different email, or no
        // email at all, gets -4 and no request is sent.
        if (account != null && !account.name.equals(authAccount)) {
            // Forbid logging in to multiple Seltedex accounts using Google accounts.
            resultReceiver.send(-4, extras);
        } else {
            final List<NameValuePair> logParams = new LinkedList<NameValuePair>();
            logParams.add(new BasicNameValuePair("email", authAccount));
            // The server receives both the email and the Google token, so a null email or token is
            // still sent as a parameter.
            logParams.add(new BasicNameValuePair("google_access_token", authToken));
            logParams.add(new BasicNameValuePair("optin",
                    String.valueOf(SeltedexApplication.getPrefs().getBoolean("optIntoEmail", false))));
            logParams.add(new BasicNameValuePair("autoregister", String.valueOf(signUp)));
            logParams.add(new BasicNameValuePair("agrees_to_tos_pp", String.valueOf(acceptedTos)));
            AuthCallback callback = new GoogleLoginCallback(
                    this, extras, account, resultReceiver, signUp, attemptPair);
            requestAccessToken(logParams, callback);
        }
    }
}
