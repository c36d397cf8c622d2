/*
 * Opens the calendar insert screen for the booking on click. When the host fragment gives no
 * intent, the click does nothing.
 */
package app.hotels.booking;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * Adds the host's booking to the calendar through the calendar app's insert screen.
 */
public class CalendarClickListener implements View.OnClickListener {
    public final BookingDetailsFragment host;

    public CalendarClickListener(BookingDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = host.createCalendarIntent();
        if (intent == null) {
            return;
        }
        try {
            host.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No app handles the intent, so the view is disabled and cannot fail the same way on
            // the next tap.
            view.setEnabled(false);
        }
    }
}
