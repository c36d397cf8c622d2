/*
 * Signs in or signs up with an email and password. It rejects an email that differs from the
 * account already on the device. Otherwise it sends the email, password and consent flags through
 * requestAccessToken to a CustomLoginCallback that holds the same extras and credentials.
 */
package com.seltedex.android.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.accounts.auth.CustomLoginCallback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.SeltedexApplication;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>Implements {@link AccountService} for adding custom accounts.
 */
public final class CustomAccountService extends AccountService {

    public CustomAccountService() {
        super(CustomAccountService.class.getSimpleName());
    }

    @Override
    public void handleAccountRequest(Account account, final ResultReceiver resultReceiver,
                                            boolean signUp, boolean acceptedTos, Intent intent) {
        final String authAccount = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        final String password = intent.getStringExtra("password");
        final Bundle extras = new Bundle();
        // The extras name the account and carry the "com.seltedex" type, the same type addAccount2
        // registers, and are returned with the result.
        extras.putString(AccountManager.KEY_ACCOUNT_NAME, authAccount);
        extras.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.seltedex");
        if (account != null && !account.name.equals(authAccount)) {
            // Forbid logging in to multiple Seltedex accounts.
            resultReceiver.send(-4, extras);
        } else {
            final List<NameValuePair> logParams = new LinkedList<NameValuePair>();
            logParams.add(new BasicNameValuePair("email", authAccount));
            logParams.add(new BasicNameValuePair("password", password));
            // Marketing consent comes from the stored "optIntoEmail" preference, which defaults to
            // false, and is sent as "true" or "false"; autoregister and agrees_to_tos_pp follow
            // the same pattern from the intent flags.
            logParams.add(new BasicNameValuePair("optin",
                    String.valueOf(SeltedexApplication.getPrefs().getBoolean("optIntoEmail", false))));
            logParams.add(new BasicNameValuePair("autoregister", String.valueOf(signUp)));
            logParams.add(new BasicNameValuePair("agrees_to_tos_pp", String.valueOf(acceptedTos)));
            AuthCallback callback = new CustomLoginCallback(
                    this, extras, account, resultReceiver, signUp, authAccount, password);
            requestAccessToken(logParams, callback);
        }
    }
}
