/*
 * Keeps the card's last name in step with the field, storing the whole current text after every
 * edit.
 */
package app.creditcards.form;

import android.text.Editable;

import app.util.TextWatcherAdapter;

public class LastNameTextWatcher extends TextWatcherAdapter {
    public final CreditCardFormFragment presenter;

    public LastNameTextWatcher(CreditCardFormFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CreditCardFormFragment.getCard(presenter).setLastName(s.toString());
    }

}
