/*
 * Runs when the delete dialog's OK button is pressed. It deletes the card by its id through
 * CreditCardHelper, using the activity and card held by the owning click listener; the which
 * argument is not checked.
 */
package app.creditcards.form;

import android.content.DialogInterface;

import com.seltedex.android.payments.data.CreditCardHelper;

public class DeleteCardConfirmListener implements DialogInterface.OnClickListener {

    public final DeleteCardClickListener owner;

    public DeleteCardConfirmListener(DeleteCardClickListener deleteCardClickListener) {
        super();
        this.owner = deleteCardClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CreditCardHelper.deleteCard(owner.activity, owner.card.getCardId());
    }
}
