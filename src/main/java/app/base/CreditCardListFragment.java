/*
 * Shows the saved credit cards. onCreate starts a loader, each resume shows the spinner and forces
 * a reload, and onLoadFinished replaces the spinner with one row per card or with the error view.
 * Each row opens the card editor on click, and the add button opens the same screen prefilled from
 * the account. The fragment clears the options menu and sets its title in updateActionBar.
 */
package app.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.payments.data.CreditCardHelper;
import com.seltedex.android.payments.data.SimpleCreditCard;
import com.seltedex.android.payments.ui.CreditCardActivity;
import com.seltedex.android.util.AndroidUtils;

import java.util.List;

/**
 * A {@code Fragment} that shows a list of stored credit cards. Users can manage their credit
 * cards from within it.
 */
public final class CreditCardListFragment extends BaseFragment
    implements androidx.loader.app.LoaderManager.LoaderCallbacks<List<SimpleCreditCard>> {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The loader must exist before onResume, because showCardsLoading looks it up by LOADER_ID and
    // calls forceLoad on it.
    getLoaderManager().initLoader(LOADER_ID, null, this);
    setHasOptionsMenu(true);
  }

  @Override
  public androidx.loader.content.Loader<List<SimpleCreditCard>> onCreateLoader(int id, Bundle args) {
    return new CreditCardLoader(getActivity());
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Removes every item already in the menu, so this screen shows no menu actions.
    menu.clear();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup rootView =
        (ViewGroup) inflater.inflate(R.layout.fragment_account_creditcards, container, false);

    // Fetched once per view creation and captured by the add button's listener.
    final AccountManager accountManager = AndroidUtils.getAccountManager();
    final Account account = AndroidUtils.getAccount();

    rootView
        .findViewById(R.id.btn_add_card)
        .setOnClickListener(new AddCreditCardClickListener(this, accountManager, account));

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the cards are fetched again each time the screen returns to the
    // foreground, for example after the card screen closes.
    showCardsLoading();
  }

  @Override
  public void updateActionBar() {
    activity.setupActionBar();
    activity.setTitle(R.string.label_payment);
    activity.supportInvalidateOptionsMenu();
  }

  public void showCardsLoading() {
    Activity activity = getActivity();
    // The views are looked up through the activity, so they must already be in its hierarchy when
    // this runs.
    activity.findViewById(R.id.creditcards_spinner).setVisibility(View.VISIBLE);
    activity.findViewById(R.id.creditcards_error).setVisibility(View.GONE);
    activity.findViewById(R.id.creditcards_holder).setVisibility(View.GONE);
    // forceLoad starts a fresh background load even if a result is cached; the result arrives in
    // onLoadFinished.
    getLoaderManager().getLoader(LOADER_ID).forceLoad();
  }

  public void openCardEditor(SimpleCreditCard creditCard) {
    Intent intent = new Intent(activity, CreditCardActivity.class);
    intent.putExtra("edit_card", true);
    // The card travels as an intent extra, so SimpleCreditCard must be Parcelable or Serializable
    // for this overload to apply.
    intent.putExtra("extra_creditCardInfo", creditCard);
    startActivity(intent);
  }

  @Override
  public void onLoadFinished(androidx.loader.content.Loader<List<SimpleCreditCard>> loader, List<SimpleCreditCard> cards) {
    AppCompatActivity activity = (BaseActivity) getActivity();
    ViewGroup cardHolder = (ViewGroup) activity.findViewById(R.id.creditcards_holder);
    // Old rows are removed first so that repeated loads do not duplicate cards.
    cardHolder.removeAllViews();
    cardHolder.setVisibility(View.VISIBLE);
    activity.findViewById(R.id.creditcards_spinner).setVisibility(View.GONE);
    activity.findViewById(R.id.creditcards_error).setVisibility(View.GONE);
    // This is an identity comparison: only the shared EMPTY_CARDS instance returned on failure
    // shows the error, while an empty list from a successful load leaves an empty holder.
    if (cards == CreditCardLoader.EMPTY_CARDS) {
      activity.findViewById(R.id.creditcards_error).setVisibility(View.VISIBLE);
    } else {
      final LayoutInflater inflater = LayoutInflater.from(activity);
      for (int index = 0, count = cards.size(); index < count; index++) {
        final SimpleCreditCard creditCard = cards.get(index);
        // Inflating with attachToRoot false lets the row take the holder's layout params, and the
        // row is added by hand below.
        View cardRow = inflater.inflate(R.layout.row_creditcard, cardHolder, false);
        ImageView cardImage = (ImageView) cardRow.findViewById(R.id.card_type);
        TextView cardDisplayLabel = (TextView) cardRow.findViewById(R.id.card_label);
        TextView cardExpiryDate = (TextView) cardRow.findViewById(R.id.card_expiration_label);
        cardImage.setImageResource(CreditCardHelper.getCardIconRes(creditCard.getType()));
        cardDisplayLabel.setText(creditCard.getDisplayLabel());
        cardExpiryDate.setText(creditCard.getExpiryText());
        // Each row gets its own listener holding that row's card, so a click opens the matching
        // card.
        cardRow.setOnClickListener(new CreditCardClickListener(this, creditCard));
        cardHolder.addView(cardRow);
      }
    }
  }

  @Override
  public void onLoaderReset(androidx.loader.content.Loader<List<SimpleCreditCard>> loader) {}

  private static final int LOADER_ID = 22;
}
