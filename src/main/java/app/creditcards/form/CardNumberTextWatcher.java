/*
 * Reformats expiration input as it is typed and stores the result as the card's expiration. Once
 * the text is five characters long, focus moves to the card number field.
 */
package app.creditcards.form;

import android.text.Editable;

import app.util.TextWatcherAdapter;

import com.seltedex.android.payments.data.CreditCardHelper;
import com.seltedex.android.ui.ValidatingEditText;

public class CardNumberTextWatcher extends TextWatcherAdapter {
    public final ValidatingEditText cardNumberField;

    public final CreditCardFormFragment presenter;

    public String previousText = "";

    public boolean updatingText = false;

    public CardNumberTextWatcher(CreditCardFormFragment presenter, ValidatingEditText cardNumberField) {
        this.presenter = presenter;
        this.cardNumberField = cardNumberField;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text below makes the field call this method again before replace returns;
        // updatingText makes that nested call only reset the flag, so the text is not reformatted
        // twice. previousText lets the formatter compare each edit with the last accepted text.
        if (!updatingText) {
            updatingText = true;
            String newText = CreditCardHelper.formatExpirationInput(previousText, s.toString());
            if (!newText.equals(s.toString())) {
                s.replace(0, s.length(), newText);
            } else {
                updatingText = false;
            }
            previousText = s.toString();
            CreditCardFormFragment.getCard(presenter).setExpiration(s.toString());
        } else {
            updatingText = false;
        }
        if (s.length() == 5) {
            cardNumberField.requestFocus();
        }
    }
}
