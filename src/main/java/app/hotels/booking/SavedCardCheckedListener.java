/*
 * Checkbox listener for one saved card. Checking the box selects the card through
 * PaymentMethodFragment.selectCardFor, and a locked card cannot be unchecked.
 */
package app.hotels.booking;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.payments.data.SimpleCreditCard;

public class SavedCardCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PaymentMethodFragment paymentForm;
    public final boolean locked;
    public final CheckBox checkBox;
    public final BookActivity activity;
    public final SimpleCreditCard card;

    public SavedCardCheckedListener(PaymentMethodFragment paymentForm, boolean locked, CheckBox checkBox,
                             BookActivity activity, SimpleCreditCard card) {
        this.paymentForm = paymentForm;
        this.locked = locked;
        this.checkBox = checkBox;
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For a locked card, an uncheck is undone by checking the box again. If this listener is
        // on that same box, the re-check calls it with isChecked true and selects the card again.
        // Unchecking an unlocked card does nothing here.
        if (locked && !isChecked) {
            checkBox.setChecked(true);
        } else if (isChecked) {
            PaymentMethodFragment.selectCardFor(paymentForm, activity, card);
        }
    }
}
