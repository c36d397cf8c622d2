/*
 * Keeps the card's postal code in step with the field, storing the whole current text after every
 * edit.
 */
package app.creditcards.form;

import android.text.Editable;

import app.util.TextWatcherAdapter;

public class PostalCodeTextWatcher extends TextWatcherAdapter {
    public final CreditCardFormFragment presenter;

    public PostalCodeTextWatcher(CreditCardFormFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CreditCardFormFragment.getCard(presenter).setPostalCode(s.toString());
    }
}
