/*
 * Asks for confirmation before a saved card is deleted. A click builds a cancelable dialog whose
 * message is the delete label, a space, the card description and a question mark. OK hands off to
 * DeleteCardConfirmListener, which reads this object's activity and card. Cancel has no listener,
 * so it only closes the dialog.
 */
package app.creditcards.form;

import android.view.View;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.payments.data.CreditCard;

import app.hotels.booking.CustomTitleDialogBuilder;

public class DeleteCardClickListener implements View.OnClickListener {
    public final CreditCardFormFragment fragment;
    public final BaseActivity activity;
    public final CreditCard card;

    public DeleteCardClickListener(CreditCardFormFragment fragment, BaseActivity activity, CreditCard card) {
        this.fragment = fragment;
        this.activity = activity;

        this.card = card;
    }

    @Override
    public void onClick(final View view) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new CustomTitleDialogBuilder(activity);
        builder.setMessage(fragment.getString(R.string.label_delete) + " " +
                card.getDescription() + "?");
        builder.setPositiveButton(fragment.getString(R.string._ok), new DeleteCardConfirmListener(DeleteCardClickListener.this));
        builder.setNegativeButton(fragment.getString(R.string._cancel), null);
        builder.setCancelable(true);
        builder.create().show();
    }
}
