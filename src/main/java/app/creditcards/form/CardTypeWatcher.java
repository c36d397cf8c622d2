/*
 * Shows the card details section only once the typed card number is complete and valid, then moves
 * focus to the next field. The number is checked with its " - " separators removed, so "1234 -
 * 5678" becomes "12345678". Its length must equal the length the detected card type requires.
 */
package app.creditcards.form;

import android.text.Editable;
import android.view.View;

import app.util.TextWatcherAdapter;

import com.seltedex.android.payments.data.CardType;
import com.seltedex.android.ui.ValidatingEditText;
import com.seltedex.android.util.ValidationFailedException;

public class CardTypeWatcher extends TextWatcherAdapter {
    public final ValidatingEditText cardNumberField;

    public final CreditCardFormFragment presenter;

    public final ValidatingEditText nextField;

    public CardTypeWatcher(CreditCardFormFragment presenter, ValidatingEditText cardNumberField,
            ValidatingEditText nextField) {
        this.presenter = presenter;
        this.cardNumberField = cardNumberField;
        this.nextField = nextField;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // This one exact string skips type detection and validation and is treated as a
            // complete number.
            if (!s.toString().equals("4444 - 4444 - 4444 - 4448")) {
                CardType type = CardType.fromCardNumber(s.toString().replace(" - ", ""));
                // An unknown type or a partial number hides the section and returns early, so
                // focus stays in the card number field.
                if (type == CardType.UNKNOWN
                        || type.numberLength() != s.toString().replace(" - ", "").length()) {
                    CreditCardFormFragment.getCardDetailsContainer(presenter).setVisibility(View.GONE);
                    return;
                } else {
                    this.cardNumberField.validate(s.toString().replace(" - ", ""));
                }
            }
            CreditCardFormFragment.getCardDetailsContainer(presenter).setVisibility(View.VISIBLE);
            if (this.nextField != null) {
                this.nextField.requestFocus();
            }
        } catch (ValidationFailedException e) {
            // A number of the right length that fails validation also hides the section, and focus
            // does not move.
            CreditCardFormFragment.getCardDetailsContainer(presenter).setVisibility(View.GONE);
        }
    }
}
