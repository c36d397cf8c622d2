/*
 * Reacts to each edit of the card number field. It strips the text to digits and detects the card
 * type, then shows the type's icon and error state and stores the digits on the shared card
 * object. Finally it rewrites the field with the digits in groups. Rewriting the Editable calls
 * afterTextChanged again, so the formatting flag marks that echo; the next call sees the flag set,
 * clears it and returns without reprocessing.
 */
package app.creditcards.form;

import android.text.Editable;

import com.seltedex.android.payments.data.CardType;
import com.seltedex.android.payments.data.CreditCardHelper;
import com.seltedex.android.payments.data.FullCreditCard;
import com.seltedex.android.ui.ValidatingEditText;

import app.util.TextWatcherAdapter;

public class CardNumberWatcher extends TextWatcherAdapter {
    public final ValidatingEditText cardNumberField;
    public final CreditCardFormFragment fragment;

    public final FullCreditCard card;

    public CardType cardType = CardType.UNKNOWN;
    public boolean formatting = false;

    public CardNumberWatcher(CreditCardFormFragment fragment, ValidatingEditText cardNumberField, FullCreditCard card) {
        this.fragment = fragment;
        this.cardNumberField = cardNumberField;
        this.card = card;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Skip the change caused by our own reformatting
        if (formatting) {
            formatting = false;
            return;
        }
        // Set before the Editable is changed. If the formatted text already matches, no echo call
        // will come, so the flag is cleared again at the end.
        formatting = true;

        final String cardNumber = CreditCardHelper.stripNonDigits(editable.toString());
        cardType = CardType.fromCardNumber(cardNumber);

        boolean isValIdLength;
        CreditCardHelper.Status status = CreditCardHelper.checkNumberLength(cardNumber, cardType);
        // A length counts when there is at least one digit, the type is recognised, and the status
        // is VALID or TOO_FEW_DIGITS. A partly typed number whose type is already known therefore
        // still shows its icon, while TOO_MANY_DIGITS gives false here and forces the error state
        // below.
        isValIdLength = cardNumber.length() > 0
                && (cardType != null && cardType != CardType.UNKNOWN && cardType != CardType.INSUFFICIENT_DIGITS)
                && (status == CreditCardHelper.Status.VALID || status == CreditCardHelper.Status.TOO_FEW_DIGITS);
        boolean forceErrorStatus = (status == CreditCardHelper.Status.TOO_MANY_DIGITS);

        // Icons react to length changes
        if (isValIdLength) {
            cardNumberField.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, CreditCardHelper.getCardIconRes(cardType.name), 0);
        } else {
            cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        cardNumberField.setHandleTextChangedEvent(isValIdLength);
        cardNumberField.setForceError(forceErrorStatus);

        // Store the digits on the card
        card.setNumber(cardNumber);

        // Do digit group formatting
        String formatted = CreditCardHelper.formatCardNumber(cardNumber, cardType.numberLength());
        // Case-insensitive comparison decides whether a rewrite, and with it the echo call that
        // clears the flag, happens at all.
        if (formatted.equalsIgnoreCase(editable.toString())) {
            formatting = false;
        } else {
            editable.replace(0, editable.length(), formatted);
        }
    }
}
