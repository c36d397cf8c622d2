/*
 * Keeps the card's first address line in step with the field: after every edit, including text set
 * by code, the whole current text replaces the stored value.
 */
package app.creditcards.form;

import android.text.Editable;

import app.util.TextWatcherAdapter;

public class AddressLine1TextWatcher extends TextWatcherAdapter {
    public final CreditCardFormFragment presenter;

    public AddressLine1TextWatcher(CreditCardFormFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CreditCardFormFragment.getCard(presenter).setAddressLine1(s.toString());
    }

}
