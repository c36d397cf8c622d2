/*
 * Lets the user choose how to pay for a booking: a list of saved cards, each with its own
 * checkbox, plus an add-card section holding a CreditCardFormFragment and a new-card checkbox.
 * onCreateView stores the views in fields, attaches or reuses the form fragment, then calls
 * bindView, which rebuilds the card rows through renderCards. Row clicks and checkbox changes go
 * to separate listener objects that receive this fragment and the activity.
 * onPaymentMethodSelected tracks the choice and redraws the list.
 */
package app.hotels.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.creditcards.form.CreditCardFormFragment;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.payments.data.CreditCard;
import com.seltedex.android.payments.data.PaymentMethod;
import com.seltedex.android.payments.data.SimpleCreditCard;

import java.util.List;

public class PaymentMethodFragment extends Fragment
    implements BookActivity.BookActivityListener, PaymentMethodListener
{
  public ViewGroup cardsList;
  public CreditCardFormFragment addCardFragment;
  public View addCardContainer;
  public TextView addCardLabel;
  public CheckBox cardSelectionCheckbox;

  /**
   * Static accessors for listener objects that hold this fragment. They return whatever
   * onCreateView stored, so they return null before it runs.
   */
  public static CheckBox getCardSelectionCheckbox(PaymentMethodFragment fragment)
  {
    return fragment.cardSelectionCheckbox;
  }

  public static View getAddCardContainer(PaymentMethodFragment fragment)
  {
    return fragment.addCardContainer;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Only the first creation sends the event; a recreation has a saved state and is skipped.
    if (savedInstanceState == null)
    {
      AnalyticsHelper.Companion.trackEvent("hotels_paymentsentered", (EventProperties) null);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
  {
    final BookActivity activity = (BookActivity)getActivity();
    final View content = inflater.inflate(R.layout.fragment_hotel_boh_payment_method, container, false);

    // get references to views
    this.cardsList = (LinearLayout) content.findViewById(R.id.user_cards_list);
    final View addCardButton = content.findViewById(R.id.btn_add_card);
    addCardButton.setOnClickListener(new SelectCardClickListener(this));
    addCardContainer = content.findViewById(R.id.add_credit_card_container);

    // After recreation the fragment manager has already restored the form in the container, so it
    // is looked up and reused instead of adding a second copy. On first creation the lookup is
    // skipped.
    final Fragment existingForm = savedInstanceState == null ? null
        : getFragmentManager().findFragmentById(R.id.add_credit_card_container);
    addCardFragment = existingForm instanceof CreditCardFormFragment
        ? (CreditCardFormFragment) existingForm : new CreditCardFormFragment();
    addCardFragment.setBohMode(true);
    addCardLabel = (TextView)addCardButton.findViewById(R.id.add_new_card_label);
    // A reused form is already attached, so only a newly created form is added and committed.
    if (addCardFragment != existingForm) {
      final androidx.fragment.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
      ft.add(R.id.add_credit_card_container, addCardFragment);
      ft.commit();
    }

    cardSelectionCheckbox = (CheckBox)addCardButton.findViewById(R.id.boh_card_selection_checkbox);
    cardSelectionCheckbox.setOnCheckedChangeListener(
        new NewCardCheckedListener(this, activity));

    final InAppBookingData data = BookActivity.getBookingData();
    bindView(activity, content, data);
    return content;
  }

  /**
   * Calls saveCard on the embedded form when there is one. Before onCreateView has run the form is
   * null and nothing happens.
   */
  public void resetAddCardForm() {
    if(addCardFragment != null) {
      addCardFragment.saveCard();
    }
  }

  public static void selectCardFor(PaymentMethodFragment fragment, BookActivity activity,
                                   SimpleCreditCard card)
  {
    fragment.selectCard(activity, card);
  }

  public final void selectCard(BookActivity activity, SimpleCreditCard card)
  {
    AnalyticsHelper.Companion.trackEvent("hotels_paymentmethod_usercard_clicked", (EventProperties) null);

    activity.onCardSelected(card);
  }

  // render payment-method UI and attach callbacks
  public void bindView(final BookActivity activity, final View content,
                       InAppBookingData data)
  {
    // Saved cards are reloaded on every call, so the rows match the current store. The divider is
    // then hidden, and a missing divider only prints a stack trace.
    final LayoutInflater inflater = LayoutInflater.from(activity);
    final LinearLayout cardsList = (LinearLayout)content.findViewById(R.id.user_cards_list);

    // get user's saved credit cards
    final List<SimpleCreditCard> cards = SimpleCreditCard.loadSavedCards();

    final boolean cardsAvailable = !cards.isEmpty();
    renderCards(activity, inflater, cards, cardsList);
    try {
      content.findViewById(R.id.or_divider).setVisibility(View.GONE);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  // render existing cards onto our layout
  public void populateCards(final BookActivity activity) {
    // Does the same rendering as bindView but into the cardsList field, so it only works after
    // onCreateView has set that field.
    final List<SimpleCreditCard> cards = SimpleCreditCard.loadSavedCards();
    final LayoutInflater inflater = LayoutInflater.from(activity);
    renderCards(activity, inflater, cards, cardsList);
  }

  public final void renderCards(final BookActivity activity,
                                final LayoutInflater inflater,
                                final List<SimpleCreditCard> cards,
                                final ViewGroup cardsList) {

    // Clearing the rows first keeps repeated renders from duplicating cards.
    cardsList.removeAllViews();

    // With no saved cards, the new-card option is labelled and pre-checked as the default choice,
    // and the empty state is recorded as an event.
    if(cards.isEmpty()) {
      if(addCardLabel != null) {
        addCardLabel.setText("Credit Card");
      }
      if(cardSelectionCheckbox != null) {
        cardSelectionCheckbox.setChecked(true);
        NewRelicHelper.Companion.recordEvent(NREvents.EVENT_NO_PAYMENT_METHOD_SAVED);
      }

    }

    // populate rows
    for (int i = 0; i < cards.size(); i++)
    {
      final SimpleCreditCard card = cards.get(i);
      final View row = inflater.inflate(R.layout.row_boh_creditcard, cardsList, false);

      final CheckBox selectionCheckbox = (CheckBox)row.findViewById(R.id.boh_card_selection_checkbox);
      // A row is selected only when the activity has not chosen a new card and its payment method
      // is a SimpleCreditCard with the same card id. For example, ids 7 and 7 match, while a
      // method of any other type leaves every row unchecked.
      final boolean cardIsSelected = !activity.isNewCardSelected()
        && activity.getPaymentMethod() instanceof SimpleCreditCard
        && ((SimpleCreditCard)activity.getPaymentMethod()).getCardId().equals(card.getCardId());
      selectionCheckbox.setChecked(cardIsSelected);

      if (cardIsSelected && this.cardSelectionCheckbox != null)
      {
        // Uncheck new card checkbox if an existing card is selected.
        this.cardSelectionCheckbox.setChecked(false);
      }

      // The listener is attached after setChecked, so the initial state set above does not reach
      // it as a change.
      selectionCheckbox.setOnCheckedChangeListener(new SavedCardCheckedListener(this,
            cardIsSelected, selectionCheckbox, activity, card));

      // populate card-specific data
      final ImageView cardTypeIcon = (ImageView)row.findViewById(R.id.card_type);
      final TextView cardLabel = (TextView) row.findViewById(R.id.card_label);
      final TextView cardExpiryLabel = (TextView) row.findViewById(R.id.card_expiration_label);

      cardTypeIcon.setImageResource(card.getTypeIconRes());
      cardLabel.setText(card.getDisplayLabel());
      cardExpiryLabel.setText(card.getExpiryText());
      row.setOnClickListener(new CardSelectClickListener(this, activity, card));
      cardsList.addView(row);
    }
  }

  @Override
  public void onPaymentMethodSelected(PaymentMethod paymentMethod)
  {
    // Wallet payments are tracked as google_wallet. Any other method is cast to CreditCard and
    // tracked under its card type string.
    if (paymentMethod.isWallet())
    {
      AnalyticsHelper.Companion.trackEvent("hotels_paymentmethodselected", "payment_type", "google_wallet");
    }
    else
    {
      CreditCard card = (CreditCard)paymentMethod;
      final String cardType = card.getType();
      AnalyticsHelper.Companion.trackEvent("hotels_paymentmethodselected", "payment_type", cardType);
    }
    try
    {
      final BookActivity activity = (BookActivity)getActivity();
      // bindView throws if the view has not been created; the catch below only prints the stack trace.
      bindView(activity, getView(), BookActivity.getBookingData());
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
