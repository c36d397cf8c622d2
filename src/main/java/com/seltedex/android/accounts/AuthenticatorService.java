/*
 * Binds the account framework to an AccountAuthenticator built from the application context.
 */
package com.seltedex.android.accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.accounts.auth.AccountAuthenticator;

/**
 * A bound Service to handle AccountManager authentication
 */
public final class AuthenticatorService extends Service {

    /**
     * Null until onCreate runs; Android calls onCreate before onBind, so onBind can use it.
     */
    public AccountAuthenticator mAuthenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        mAuthenticator = new AccountAuthenticator(getApplicationContext());
    }


}
