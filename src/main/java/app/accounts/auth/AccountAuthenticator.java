/*
 * Serves the platform account manager for this app's account type. When the options carry a name
 * under "authAccount", addAccount registers that account at once and returns its name and type.
 * Otherwise, addAccount hands back an Intent to SignInActivity, and getAuthToken always does so
 * rather than returning a token. The sign-in screen receives the caller's
 * AccountAuthenticatorResponse so it can report the outcome later. confirmCredentials,
 * editProperties and updateCredentials throw, and hasFeatures reports false for any feature list.
 */
package app.accounts.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.util.AndroidUtils;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
  public final Context context;

  public AccountAuthenticator(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
    if (options != null) {
      String accountName = options.getString("authAccount");
      if (accountName != null) {
        Account account = new Account(accountName, accountType);
        // The account is added with a null password and empty user data. The bundle built below
        // carries only its name and type, which the account manager treats as a finished add with
        // no screen shown.
        AndroidUtils.getAccountManager().addAccountExplicitly(account, null, Bundle.EMPTY);
        Bundle result = new Bundle();
        result.putString("authAccount", accountName);
        result.putString("accountType", accountType);
        return result;
      }
    }

    // No account name given: let the user sign in
    Intent intent = new Intent(this.context, SignInActivity.class);
    // The response rides along with the Intent so the sign-in screen can deliver its result to the
    // caller still waiting on this request.
    intent.putExtra("accountAuthenticatorResponse", accountAuthenticatorResponse);
    Bundle result = new Bundle();
    // KEY_INTENT makes the account manager launch this screen instead of reading the bundle as a
    // final result.
    result.putParcelable(AccountManager.KEY_INTENT, intent);
    return result;
  }

  @Override
  public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle options)
      throws NetworkErrorException {
    throw new UnsupportedOperationException();
  }

  @Override
  public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
    Bundle result = new Bundle();
    Intent intent = new Intent(this.context, SignInActivity.class);
    intent.putExtra("accountAuthenticatorResponse", accountAuthenticatorResponse);
    // The account's name goes under "authAccount", the same key addAccount reads from its options.
    intent.putExtra("authAccount", account.name);
    // options may be null, so the successIntent is copied only when the caller both passed options
    // and put one in them.
    if (options != null && options.containsKey("successIntent")) {
      intent.putExtra("successIntent", (Parcelable) options.getParcelable("successIntent"));
    }
    result.putParcelable(AccountManager.KEY_INTENT, intent);
    return result;
  }

  @Override
  public String getAuthTokenLabel(String authTokenType) {
    return null;
  }

  @Override
  public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] features) throws NetworkErrorException {
    Bundle bundle = new Bundle();
    // "booleanResult" is the key the account manager reads the answer from, so every feature query
    // ends as false.
    bundle.putBoolean("booleanResult", false);
    return bundle;
  }

  @Override
  public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
    throw new UnsupportedOperationException();
  }
}
