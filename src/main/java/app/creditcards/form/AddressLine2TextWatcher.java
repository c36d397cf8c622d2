/*
 * Keeps the card's second address line in step with the field: after every edit, including text
 * set by code, the whole current text replaces the stored value.
 */
package app.creditcards.form;

import android.text.Editable;

import app.util.TextWatcherAdapter;

public class AddressLine2TextWatcher extends TextWatcherAdapter {
    public final CreditCardFormFragment presenter;

    public AddressLine2TextWatcher(CreditCardFormFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CreditCardFormFragment.getCard(presenter).setAddressLine2(s.toString());
    }
}
