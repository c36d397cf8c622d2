/*
 * A click handler bound to one saved card. It selects that card by calling
 * PaymentMethodFragment.selectCardFor with the form, the booking activity and the card captured at
 * construction.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.payments.data.SimpleCreditCard;

public class CardSelectClickListener implements View.OnClickListener {
    public final PaymentMethodFragment paymentForm;
    public final BookActivity activity;
    public final SimpleCreditCard card;

    public CardSelectClickListener(PaymentMethodFragment paymentForm, BookActivity activity,
                            SimpleCreditCard card) {
        this.paymentForm = paymentForm;
        this.activity = activity;
        this.card = card;

    }

    @Override
    public void onClick(View v) {
        PaymentMethodFragment.selectCardFor(paymentForm, activity, card);
    }
}
