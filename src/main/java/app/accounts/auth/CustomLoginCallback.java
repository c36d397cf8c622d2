/*
 * Turns the outcome of an email and password login into result codes sent to a ResultReceiver. On
 * success, the token goes into the shared result bundle. With no existing account, the flow passes
 * to AccountService.addAccount2 to create one; otherwise the stored "default" token is replaced
 * and 9 is sent. Errors other than 403 send -1 and then throw. A 403 is split by the exception
 * message and the newAccount flag.
 */
package app.accounts.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.seltedex.android.accounts.AccountService;
import com.seltedex.android.accounts.CustomAccountService;
import com.seltedex.android.util.AndroidUtils;

import app.user.model.DateRangeSource;

public class CustomLoginCallback implements AccountService.AuthCallback {
  public final CustomAccountService customService;
  public final Bundle resultBundle;
  public final Account account;
  public final ResultReceiver receiver;
  public final boolean newAccount;
  public final String email;
  public final String password;

  public CustomLoginCallback(CustomAccountService customService, Bundle resultBundle, Account account, ResultReceiver receiver, boolean newAccount, String email, String password) {
    this.customService = customService;
    this.resultBundle = resultBundle;
    this.account = account;
    this.receiver = receiver;
    this.newAccount = newAccount;
    this.email = email;
    this.password = password;
  }

  @Override
  public void onSuccess(String token, DateRangeSource source) {
    AccountService.trackMarketingOptIn();
    resultBundle.putString(AccountManager.KEY_AUTHTOKEN, token);

    // account is null when there is no existing account to re-authenticate
    if (account == null) {
      // ok so we're trying to create a new account.
      AccountService.addAccount2(customService, receiver, resultBundle, newAccount, token, source);
    } else {
      // re-authenticating: store the new auth token
      AndroidUtils.getAccountManager().setAuthToken(account, "default", token);
      receiver.send(9, resultBundle);
    }
  }

  @Override
  public void onError(int code, Exception e) {
    if (code != 403) {
      // For something that isn't 403, but still failed, throw exception.
      receiver.send(-1, Bundle.EMPTY);
      throw new UnsupportedOperationException("Server didn't return 200 or 403");
    }
    // A 403 mentioning wrong_password sends -3 before newAccount is checked, so it applies to new
    // and existing sign-ins alike.
    if (e.getMessage().contains("wrong_password")) {
      receiver.send(-3, resultBundle);
    } else if (!newAccount) {
      // For an existing account, the login type, email and password are put back into the bundle
      // that goes out with -5.
      resultBundle.putString("loginType", "email");
      resultBundle.putString("authAccount", email);
      resultBundle.putString("password", password);
      receiver.send(-5, resultBundle);
    } else {
      // Any other 403 on a new account sends -1 with an empty bundle, not the result bundle.
      receiver.send(-1, Bundle.EMPTY);
    }
  }

  @Override
  public void onFailure(Throwable error) {
    // Failures that never reached a status code go to reportError with the same receiver and
    // bundle.
    AccountService.reportError(customService, error, receiver, resultBundle);
  }
}
