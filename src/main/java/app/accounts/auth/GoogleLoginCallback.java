package app.accounts.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.accounts.AccountService;
import com.seltedex.android.accounts.GoogleAccountService;
import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.util.AndroidUtils;

import app.user.model.DateRangeSource;

/**
 * Handles a Google login result, allowing one retry after a 401 on the first attempt.
 */
public class GoogleLoginCallback implements AccountService.AuthCallback {
  public final GoogleAccountService googleService;
  public final Bundle bundle;
  public final Account account;
  public final ResultReceiver receiver;
  public final boolean newAccount;
  public final SignInActivity.AuthenticationAttempt attempt;

  public GoogleLoginCallback(GoogleAccountService googleService, Bundle bundle, Account account, ResultReceiver receiver, boolean newAccount, SignInActivity.AuthenticationAttempt attempt) {
    this.googleService = googleService;
    this.bundle = bundle;
    this.account = account;
    this.receiver = receiver;
    this.newAccount = newAccount;
    this.attempt = attempt;
  }

  @Override
  public void onSuccess(String token, DateRangeSource source) {
    // Only track the marketing opt-in if the user chose it
    SharedPreferences preferences = SeltedexApplication.getPrefs();
    // The opt-in flag is read from preferences and defaults to false, so opt-in is tracked only
    // when the user turned it on.
    boolean isMarketingOptIn = preferences.getBoolean("optIntoEmail", false);
    if (isMarketingOptIn) {
      AccountService.trackMarketingOptIn();
    }

    bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
    // account is null when there is no existing account to re-authenticate
    if (account == null) {
      AccountService.addAccount2(googleService, receiver, bundle, newAccount, token, source);
    } else {
      AndroidUtils.getAccountManager().setAuthToken(account, "default", token);
      // Code 9 signals success after the token is stored under "default".
      receiver.send(9, bundle);
    }
  }

  @Override
  public void onError(int code, Exception e) {
    // The first 401 sends -2 so the caller can try again; a 401 on a later attempt sends -1
    // without throwing.
    if (code == 401 && attempt == SignInActivity.AuthenticationAttempt.FIRST) {
      // 401 on the first attempt: let the caller try again.
      receiver.send(-2, bundle);
    } else if (code == 401) {
      // and this was a second try.. fail.
      receiver.send(-1, bundle);
    } else if (code != 403) {
      // For something that isn't a 403 or a 401, but still failed, throw exception.
      receiver.send(-1, Bundle.EMPTY);
      // Only codes other than 401 and 403 reach here, after -1 with an empty bundle has been sent.
      throw new UnsupportedOperationException("Server didn't return 200 or 401 (" + code + ")");
    } else if (!newAccount) {
      // The server refused the login: report the login type and attempt back
      bundle.putString("loginType", "google");
      // The attempt is passed back with the -5 reply so the caller knows which try was refused.
      bundle.putSerializable("second_try", attempt);
      receiver.send(-5, bundle);
    } else {
      receiver.send(-1, Bundle.EMPTY);
    }
  }

  @Override
  public void onFailure(Throwable error) {
    AccountService.reportError(googleService, error, receiver, bundle);
  }
}
