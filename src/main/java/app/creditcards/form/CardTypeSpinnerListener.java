/*
 * Copies the text of the spinner's selected item into the card's expiration year on every
 * selection. The view, position and id arguments are not read; only the parent's current selection
 * is used.
 */
package app.creditcards.form;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.payments.data.FullCreditCard;

import app.util.NoOpItemSelectedListener;

public class CardTypeSpinnerListener extends NoOpItemSelectedListener {

    public final CreditCardFormFragment fragment;
    public final FullCreditCard card;

    public CardTypeSpinnerListener(CreditCardFormFragment fragment, FullCreditCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        card.setExpirationYear(parent.getSelectedItem().toString());
    }
}
