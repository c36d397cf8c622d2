/*
 * Signs in with Concur credentials. It reads an auth token or a Concur JWT from the intent and
 * rejects the attempt when a device account already exists without a JWT. Otherwise it posts the
 * credentials with opt-in, auto-register and terms flags through requestAccessToken, which passes
 * the result to a ConcurLoginCallback.
 */
package com.seltedex.android.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.accounts.auth.ConcurLoginCallback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.SeltedexApplication;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>Implements {@link AccountService} for adding Concur accounts.
 */
public class ConcurAccountService extends AccountService {

    public ConcurAccountService() {
        super(ConcurAccountService.class.getSimpleName());
    }

    @Override
    public void handleAccountRequest(Account account, final ResultReceiver resultReceiver,
                                            boolean signUp, boolean acceptedTos, Intent intent) {
        final String authToken = intent.getStringExtra(AccountManager.KEY_AUTHTOKEN);
        final String concurJWT = intent.getStringExtra("concur_jwt");
        final Bundle extras = new Bundle();
        // When both are present, extras keep the auth token while the request below sends the JWT;
        // with neither, extras stays empty.
        if (authToken != null) {
            extras.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        } else if(concurJWT != null) {
            extras.putString(AccountManager.KEY_AUTHTOKEN, concurJWT);
        }
        // A JWT lets the request go ahead even with an account on the device: an existing account
        // with no JWT gets -4, while an existing account with a JWT still sends the request.
        if (account != null && concurJWT == null) {
            // A Seltedex account already exists and no Concur JWT was given.
            resultReceiver.send(-4, extras);
        } else {
            final List<NameValuePair> logParams = new LinkedList<NameValuePair>();
            if (concurJWT != null) {
                logParams.add(new BasicNameValuePair("concur_jwt", concurJWT));
            } else {
                // Reached only without a JWT, so authToken is sent here and is null if the intent
                // lacked it.
                logParams.add(new BasicNameValuePair("concur_token_id", authToken));
            }
            logParams.add(new BasicNameValuePair("optin",
                    String.valueOf(SeltedexApplication.getPrefs().getBoolean("optIntoEmail", false))));
            logParams.add(new BasicNameValuePair("autoregister", String.valueOf(signUp)));
            logParams.add(new BasicNameValuePair("agrees_to_tos_pp", String.valueOf(acceptedTos)));
            AuthCallback callback = new ConcurLoginCallback(
                    this, extras, account, resultReceiver, signUp, concurJWT);
            requestAccessToken(logParams, callback);
        }
    }
}
