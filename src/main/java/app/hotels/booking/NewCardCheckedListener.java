/*
 * Handles the new-card checkbox. Checking it shows the add-card form and tells the activity a new
 * card was chosen. Unchecking hides the form, unless the booking requires a new card; in that case
 * the card-selection checkbox is checked instead.
 */
package app.hotels.booking;

import android.view.View;
import android.widget.CompoundButton;

import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class NewCardCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PaymentMethodFragment paymentForm;
    public final BookActivity activity;

    public NewCardCheckedListener(PaymentMethodFragment paymentForm, BookActivity activity) {
        this.paymentForm = paymentForm;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!activity.isNewCardRequired() || isChecked) {
            PaymentMethodFragment.getAddCardContainer(paymentForm).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (isChecked) {
                activity.onNewCardSelected();
            }
            // The visibility event is recorded whether the form was just shown or hidden.
            NewRelicHelper.Companion.recordEvent(NREvents.VIEW_NEW_CARD_FORM_VISIBLE);
        } else {
            PaymentMethodFragment.getCardSelectionCheckbox(paymentForm).setChecked(true);
        }
    }
}
