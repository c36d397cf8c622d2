/*
 * Turns a Facebook login result into ResultReceiver codes. Unlike the email path, it keeps no
 * existing Account, so every success stores the token in the bundle and goes through
 * AccountService.addAccount2.
 */
package app.accounts.auth;

import android.accounts.AccountManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.seltedex.android.accounts.AccountService;
import com.seltedex.android.accounts.FacebookAccountService;

import app.user.model.DateRangeSource;

public class FacebookLoginCallback implements AccountService.AuthCallback {
  public final FacebookAccountService facebookService;
  public final Bundle bundle;
  public final ResultReceiver receiver;
  public final boolean newAccount;

  public FacebookLoginCallback(FacebookAccountService facebookService, Bundle bundle, ResultReceiver receiver, boolean newAccount) {
    this.facebookService = facebookService;
    this.bundle = bundle;
    this.receiver = receiver;
    this.newAccount = newAccount;
  }

  @Override
  public void onSuccess(String token, DateRangeSource source) {
    AccountService.trackMarketingOptIn();

    bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
    AccountService.addAccount2(facebookService, receiver, bundle, newAccount, token, source);
  }

  @Override
  public void onError(int code, Exception e) {
    if (code != 403) {
      // For something that isn't 403, but still failed, throw exception.
      Bundle error = new Bundle();
      // The cause is attached under "on_result_exception" so whoever handles -1 can inspect it.
      // The method then throws.
      error.putSerializable("on_result_exception", e);
      receiver.send(-1, error);
      throw new UnsupportedOperationException("Server didn't return 200");
    }

    // A 403 on a new account sends -1 with an empty bundle; otherwise -5 with login type "facebook".
    if (!newAccount) {
      // The server refused the login: report the login type back
      bundle.putString("loginType", "facebook");
      // The -5 code goes out with the shared bundle, which by now holds the "facebook" login type.
      receiver.send(-5, bundle);
    } else {
      receiver.send(-1, Bundle.EMPTY);
    }
  }

  @Override
  public void onFailure(Throwable throwable) {
    // Failures with no status code go to reportError with the same receiver and bundle.
    AccountService.reportError(facebookService, throwable, receiver, bundle);
  }
}
