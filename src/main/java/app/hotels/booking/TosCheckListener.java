/*
 * Handles the terms-of-service checkbox. Each change stores the checked state in the activity's
 * booking info, then records a toggle event with NewRelicHelper whose "accept" entry carries the
 * same boolean.
 */
package app.hotels.booking;

import android.widget.CompoundButton;

import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.util.HashMap;

public class TosCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final BookingSummaryFragment controller;
    private final BookActivity activity;

    public TosCheckListener(BookingSummaryFragment controller, BookActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // The booking info is updated before the metric call, so the stored flag follows the box
        // even if recording throws.
        activity.getBookingInfo().setAcceptTOS(isChecked);
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("accept", isChecked);
        NewRelicHelper.Companion.recordEvent(NREvents.ACTION_TOGGLE_ACCEPT_TOS, eventData);
    }
}
