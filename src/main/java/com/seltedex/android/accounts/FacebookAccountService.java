/*
 * Signs in with a Facebook access token taken from the intent. It refuses whenever any account is
 * already on the device. Otherwise it posts the token with consent flags through
 * requestAccessToken to a FacebookLoginCallback.
 */
package com.seltedex.android.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.accounts.auth.FacebookLoginCallback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.SeltedexApplication;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>Implements {@link AccountService} for adding Facebook accounts.
 */
public final class FacebookAccountService extends AccountService {

    public FacebookAccountService() {
        super(FacebookAccountService.class.getSimpleName());
    }

    @Override
    public void handleAccountRequest(Account account, final ResultReceiver resultReceiver,
                                        boolean signUp, boolean acceptedTos, Intent intent) {
        final String authToken = intent.getStringExtra(AccountManager.KEY_AUTHTOKEN);
        final Bundle extras = new Bundle();
        // The extras carry only the token, with no account name or type.
        extras.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        // Unlike the email-based services, no name is compared here: any existing account gets -4,
        // whoever it belongs to.
        if (account != null) {
            // Forbid logging in using a Facebook account
            // when a Seltedex account already exists.
            resultReceiver.send(-4, extras);
        } else {
            final List<NameValuePair> logParams = new LinkedList<NameValuePair>();
            // The token is sent as given and is null if the intent lacked it.
            logParams.add(new BasicNameValuePair("facebook_access_token", authToken));
            logParams.add(new BasicNameValuePair("optin",
                    String.valueOf(SeltedexApplication.getPrefs().getBoolean("optIntoEmail", false))));
            logParams.add(new BasicNameValuePair("autoregister", String.valueOf(signUp)));
            logParams.add(new BasicNameValuePair("agrees_to_tos_pp", String.valueOf(acceptedTos)));
            // The callback gets no device account, because this branch runs only when there is
            // none.
            AuthCallback callback = new FacebookLoginCallback(this, extras, resultReceiver, signUp);
            requestAccessToken(logParams, callback);
        }
    }
}
