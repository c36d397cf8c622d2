/*
 * Click handler bound to one stored card; a click opens that card in the editor through the list
 * fragment's openCardEditor.
 */
package app.base;

import android.view.View;

import com.seltedex.android.payments.data.SimpleCreditCard;

/** Listener that allows users to edit their credit card. */
public class CreditCardClickListener implements View.OnClickListener {
  public final CreditCardListFragment fragment;
  public final SimpleCreditCard card;

  public CreditCardClickListener(CreditCardListFragment fragment, SimpleCreditCard card) {
    this.fragment = fragment;
    this.card = card;
  }

  @Override
  public void onClick(View v) {
    fragment.openCardEditor(card);
  }
}
