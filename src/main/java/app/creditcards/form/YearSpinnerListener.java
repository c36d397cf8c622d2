/*
 * On each selection, reads the selected item of the spinner given at construction, not the parent
 * passed to the callback. Its text is stored as the card's administrative area; the view, position
 * and id arguments are ignored.
 */
package app.creditcards.form;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.seltedex.android.payments.data.FullCreditCard;

import app.util.NoOpItemSelectedListener;

public class YearSpinnerListener extends NoOpItemSelectedListener {

    public final Spinner spinner;
    public final FullCreditCard card;
    public final CreditCardFormFragment fragment;

    public YearSpinnerListener(CreditCardFormFragment fragment, FullCreditCard card, Spinner spinner) {
        this.fragment = fragment;
        this.card = card;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        card.setAdministrativeArea(spinner.getSelectedItem().toString());
    }
}
