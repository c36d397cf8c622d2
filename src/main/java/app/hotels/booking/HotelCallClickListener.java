/*
 * Click listener that logs an analytics event and opens the dialer prefilled with the hotel's
 * phone number from the host's booking.
 */
package app.hotels.booking;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

import com.seltedex.android.hotels.ui.ViewBookingActivity;

public class HotelCallClickListener implements View.OnClickListener {
	public final BookingDetailsFragment host;
	public final ViewBookingActivity activity;

	public HotelCallClickListener(BookingDetailsFragment host, ViewBookingActivity activity) {
		this.host = host;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AnalyticsHelper.Companion.trackEvent("hotels_bookingrecordcall",(EventProperties)null);
		// ACTION_DIAL prefills the number without placing the call, so no call permission is
		// involved.
		activity.startActivity(new Intent(android.content.Intent.ACTION_DIAL,
				Uri.parse("tel:" + host.booking.getHotel().getPhoneNumber())));
	}
}
