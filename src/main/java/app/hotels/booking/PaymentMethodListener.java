package app.hotels.booking;

import com.seltedex.android.payments.data.PaymentMethod;

/**
 * Interface to listen for notifications that the payment method has changed.
 */
public interface PaymentMethodListener {
    /**
     * Called when the selected payment method changes.
     *
     * @param method
     *      The new payment method.
     */
    void onPaymentMethodSelected(PaymentMethod method);
}
