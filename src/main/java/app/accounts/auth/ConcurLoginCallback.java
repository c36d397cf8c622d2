package app.accounts.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.seltedex.android.accounts.AccountService;
import com.seltedex.android.accounts.ConcurAccountService;
import com.seltedex.android.util.AndroidUtils;

import app.user.model.DateRangeSource;

/**
 * Handles the server's answer to a Concur login, either adding a new account or refreshing the
 * token on an existing one.
 */
public class ConcurLoginCallback implements AccountService.AuthCallback {
  public final ConcurAccountService concurService;
  public final Bundle resultBundle;
  public final Account account;
  public final ResultReceiver receiver;
  public final boolean newAccount;
  public final String jwt;

  public ConcurLoginCallback(ConcurAccountService concurService, Bundle resultBundle, Account account, ResultReceiver receiver, boolean newAccount, String jwt) {
    this.concurService = concurService;
    this.resultBundle = resultBundle;
    this.account = account;
    this.receiver = receiver;
    this.newAccount = newAccount;
    this.jwt = jwt;
  }

  @Override
  public void onSuccess(String token, DateRangeSource source) {
    AccountService.trackMarketingOptIn();
    // The token is put in the bundle before either branch, so both the new-account path and the
    // success reply carry it.
    resultBundle.putString(AccountManager.KEY_AUTHTOKEN, token);

    // account is null when there is no existing account to re-authenticate
    if (account == null) {
      // ok so we're trying to create a new account.
      AccountService.addAccount2(concurService, receiver, resultBundle, newAccount, token, source);
    } else {
      // re-authenticating: store the new auth token
      AndroidUtils.getAccountManager().setAuthToken(account, "default", token);
      // Code 9 signals success.
      receiver.send(9, resultBundle);
    }
  }

  @Override
  public void onError(int code, Exception e) {
    // Any code other than 403 sends -1 with an empty bundle, then throws on the caller's thread.
    if (code != 403) {
      // For something that isn't 403, but still failed, throw exception.
      receiver.send(-1, Bundle.EMPTY);
      throw new UnsupportedOperationException("Server didn't return 200");
    }
    // On a 403 for a new account the receiver gets -1 with an empty bundle.
    if (!newAccount) {
      // With a JWT the caller gets -6 and the token; without one it gets -5 and the login type.
      if (jwt != null) {
        resultBundle.putString("concur_jwt", jwt);
        receiver.send(-6, resultBundle);
      } else {
        resultBundle.putString("loginType", "concur");
        receiver.send(-5, resultBundle);
      }
    } else {
      receiver.send(-1, Bundle.EMPTY);
    }
  }

  @Override
  public void onFailure(Throwable error) {
    AccountService.reportError(concurService, error, receiver, resultBundle);
  }
}
