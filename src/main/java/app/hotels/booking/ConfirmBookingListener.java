/*
 * Click handler for the booking-confirm control. On each tap it asks BookActivity to confirm the
 * booking and then records a confirm-tapped event with NewRelicHelper, in that order.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class ConfirmBookingListener implements View.OnClickListener {
    private final BookingSummaryFragment controller;
    private final BookActivity activity;

    public ConfirmBookingListener(BookingSummaryFragment controller, BookActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmBooking();
        NewRelicHelper.Companion.recordEvent(NREvents.ACTION_CONFIRM_BOOKING_TAPPED);
    }
}
