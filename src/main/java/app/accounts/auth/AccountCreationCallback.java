package app.accounts.auth;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.seltedex.android.accounts.AccountService;
import com.seltedex.android.accounts.FacebookAccountService;
import com.seltedex.android.accounts.GoogleAccountService;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.user.model.DateRangeSource;

/** Called when an account has been created or signed in */
public final class AccountCreationCallback implements AccountManagerCallback<Bundle> {
  public final DateRangeSource accountHolder;
  public final AccountService service;
  public final String authTokenType;
  public final ResultReceiver receiver;
  public final Bundle resultBundle;
  public final boolean created;

  public AccountCreationCallback(DateRangeSource accountHolder, AccountService service,
                                 String authTokenType, ResultReceiver receiver, Bundle resultBundle, boolean created) {
    this.accountHolder = accountHolder;
    this.service = service;
    this.authTokenType = authTokenType;
    this.receiver = receiver;
    this.resultBundle = resultBundle;
    this.created = created;
  }

  /**
   * Runs once AccountManager finishes adding the account; any exception, including one from the
   * future, goes to reportError instead of success.
   */
  @Override
  public void run(AccountManagerFuture<Bundle> result) {
    try {
      // Block until the async account creation process is complete
      result.getResult();
      // If we got here, the account was successfully created (otherwise, an exception would be
      // thrown). Now we need to set (and save) all the user data on that account.
      Account account = new Account(
          accountHolder.getAccountName(),
          "com.seltedex"
      );
      AccountService.setAccountData(service, account, authTokenType, accountHolder);
      // Code 9 is the success code sent to the receiver, also used by the login callbacks; it is
      // sent only after the account data has been stored.
      receiver.send(9, resultBundle);

      EventProperties eventProperties = new EventProperties();

      // Services other than Google or Facebook are tracked as "custom".
      String account_type = "custom";
      if (service instanceof GoogleAccountService) {
        account_type = "google";
      } else if (service instanceof FacebookAccountService) {
        account_type = "facebook";
      }
      eventProperties.setProperty("auth_type", account_type);

      // The created flag picks between the sign-up and sign-in analytics events.
      String eventName = created ? "account_created" : "account_signedin";
      AnalyticsHelper.Companion.trackEvent(eventName, eventProperties);

    } catch (Exception e) {
      // The exception is logged before the error is reported, so failures reach both NewRelic and
      // the receiver.
      NewRelicHelper.Companion.recordException(e);
      AccountService.reportError(service, e, receiver, resultBundle);
    }
  }
}
