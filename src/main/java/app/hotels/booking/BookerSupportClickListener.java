/*
 * Click listener that opens the phone dialer prefilled with the booker support number of the host
 * fragment's booking.
 */
package app.hotels.booking;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.seltedex.android.hotels.ui.ViewBookingActivity;

public class BookerSupportClickListener implements View.OnClickListener {
	public final BookingDetailsFragment host;
	public final ViewBookingActivity activity;

	public BookerSupportClickListener(BookingDetailsFragment host, ViewBookingActivity activity) {
		this.host = host;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// ACTION_DIAL only prefills the dialer without placing a call; the number is read at tap
		// time, so it follows the host's current booking.
		activity.startActivity(new Intent(android.content.Intent.ACTION_DIAL,
		Uri.parse("tel:"+host.booking.getBookerSupportNumber())));
	}
}
