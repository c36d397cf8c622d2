/*
 * Click listener that logs an analytics event and asks the system to show the booked hotel's
 * location in a map app.
 */
package app.hotels.booking;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

import com.seltedex.android.R;
import com.seltedex.android.hotels.ui.ViewBookingActivity;

public class DirectionsClickListener implements View.OnClickListener {
	public final BookingDetailsFragment host;
	public final ViewBookingActivity activity;

	public DirectionsClickListener(BookingDetailsFragment host, ViewBookingActivity activity) {
		this.host = host;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AnalyticsHelper.Companion.trackEvent("hotels_bookingrecordmap",(EventProperties)null);

		// The hotel's LatLng holds degrees (a LatLng keeps latitude within 90), for example 37.7749.
		String uri = "geo:"+(host.booking.getHotel().getLocation().latitude)+","+(host.booking.getHotel().getLocation().longitude)+"?q="
			+host.booking.getHotel().getAddressLine1()+" "+host.booking.getHotel().getAddressLine2();
		// The URI takes the form geo:lat,lng?q=address, e.g. geo:37.7749,-122.4194?q= followed by
		// both address lines joined by a space. If no installed app handles it, the exception is
		// caught instead of crashing, and the directions view stops taking clicks.
		try{
			activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
		}catch(ActivityNotFoundException ex) {
			//just turn off the button
			activity.findViewById(R.id.directions).setClickable(false);
		}
	}
}
