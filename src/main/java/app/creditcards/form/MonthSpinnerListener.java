/*
 * Stores the selected month on the card as the spinner position plus one, written as a string.
 * Position 0 becomes "1" and position 11 becomes "12", with no zero padding.
 */
package app.creditcards.form;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.payments.data.FullCreditCard;

import app.util.NoOpItemSelectedListener;

public class MonthSpinnerListener extends NoOpItemSelectedListener {

    public final CreditCardFormFragment fragment;
    public final FullCreditCard card;

    public MonthSpinnerListener(CreditCardFormFragment fragment, FullCreditCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        card.setExpirationMonth(Integer.toString(position + 1));
    }
}
