/*
 * Runnable that calls setupScrollHeader on its booking details fragment each time it runs.
 */
package app.hotels.booking;

public class BookingRefreshRunnable implements Runnable {
	public final BookingDetailsFragment host;

	public BookingRefreshRunnable(BookingDetailsFragment host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.setupScrollHeader();
	}
}
