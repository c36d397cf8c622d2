/*
 * Keeps the card's CVV in step with the field, storing the whole current text after every edit.
 */
package app.creditcards.form;

import android.text.Editable;

import app.util.TextWatcherAdapter;

public class CvvTextWatcher extends TextWatcherAdapter {
    public final CreditCardFormFragment presenter;

    public CvvTextWatcher(CreditCardFormFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CreditCardFormFragment.getCard(presenter).setCvv(s.toString());
    }
}
