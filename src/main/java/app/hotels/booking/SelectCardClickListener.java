/*
 * A click handler that only checks the form's card-selection checkbox. Any selection logic comes
 * from that checkbox's own listener.
 */
package app.hotels.booking;

import android.view.View;

public class SelectCardClickListener implements View.OnClickListener {
    public final PaymentMethodFragment paymentForm;

    public SelectCardClickListener(PaymentMethodFragment paymentForm) {
        this.paymentForm = paymentForm;
    }

    @Override
    public void onClick(View v) {
        PaymentMethodFragment.getCardSelectionCheckbox(paymentForm).setChecked(true);
    }
}
