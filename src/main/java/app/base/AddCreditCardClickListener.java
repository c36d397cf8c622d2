/*
 * Opens the credit card screen for adding a card, prefilled with the first name, last name and
 * phone number stored on the given account.
 */
package app.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.view.View;

import com.seltedex.android.payments.ui.CreditCardActivity;

/** Listener for clicking on the add credit card button. */
public class AddCreditCardClickListener implements View.OnClickListener {
  public final CreditCardListFragment fragment;
  public final AccountManager accountManager;
  public final Account account;

  public AddCreditCardClickListener(
      CreditCardListFragment fragment, AccountManager accountManager, Account account) {
    this.fragment = fragment;
    this.accountManager = accountManager;
    this.account = account;
  }

  @Override
  public void onClick(View v) {
    // The intent is built from the fragment's host activity, which is only set once onAttach has
    // run, so the fragment must be attached when the click happens.
    Intent intent = new Intent(fragment.activity, CreditCardActivity.class);
    // Each value is read from the account's user data at click time, so later edits are picked up;
    // a key with no stored value gives a null extra.
    intent.putExtra("fname", accountManager.getUserData(account, "firstName"));
    intent.putExtra("lname", accountManager.getUserData(account, "lastName"));
    intent.putExtra("phone", accountManager.getUserData(account, "phoneNumber"));
    fragment.activity.startActivity(intent);
  }
}
