/*
 * Click listener that forwards every tap to cancelBooking on the booking details fragment it was
 * built with.
 */
package app.hotels.booking;

import android.view.View;

public class BookingActionClickListener implements View.OnClickListener {
	public final BookingDetailsFragment host;

	public BookingActionClickListener(BookingDetailsFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		host.cancelBooking();
	}
}
