/*
 * Keeps the card's locality in step with the field, storing the whole current text after every
 * edit.
 */
package app.creditcards.form;

import android.text.Editable;

import app.util.TextWatcherAdapter;

public class LocalityTextWatcher extends TextWatcherAdapter {
    public final CreditCardFormFragment presenter;

    public LocalityTextWatcher(CreditCardFormFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CreditCardFormFragment.getCard(presenter).setLocality(s.toString());
    }

}
