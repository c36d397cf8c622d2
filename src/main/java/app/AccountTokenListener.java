/*
 * Turns the account manager's asynchronous auth-token answer into exactly one call on the given
 * callback per run. That call is either onToken, carrying the account passed at construction, or
 * onError.
 */
package app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

/**
 * Receives the auth token that the account manager fetched for the signed-in account.
 */
public class AccountTokenListener implements AccountManagerCallback<Bundle> {
    public final BaseActivity mActivity;
    public final BaseActivity.AuthTokenCallback callback;
    public final Account account;

    public AccountTokenListener(BaseActivity activity, BaseActivity.AuthTokenCallback callback,
                                Account account) {
        mActivity = activity;
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            // getResult throws when the token request was cancelled or failed, and that lands in
            // the catch below. A result bundle without the token key gives null here.
            String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
            if (token == null) {
                callback.onError();
            } else {
                callback.onToken(account, token);
            }
        } catch (Exception e) {
            // The failure is recorded before the callback hears of it, so the callback still gets
            // its single call.
            NewRelicHelper.Companion.recordException(e);
            callback.onError();
        }
    }
}
