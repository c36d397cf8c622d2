/*
 * Click listener that logs an analytics event and opens the booking receipt in an in-app web view
 * screen titled with the itinerary label.
 */
package app.hotels.booking;

import android.content.Intent;
import android.view.View;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

import com.seltedex.android.R;
import com.seltedex.android.ui.CacheWebViewActivity;

public class ReceiptClickListener implements View.OnClickListener {
	public final BookingDetailsFragment host;

	public ReceiptClickListener(BookingDetailsFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		AnalyticsHelper.Companion.trackEvent("hotels_bookingrecordreceipt",(EventProperties)null);

		Intent intent = new Intent(host.getActivity(), CacheWebViewActivity.class);
		// Every literal "?embed=true" becomes "&embed=true", e.g. a?id=5?embed=true turns into
		// a?id=5&embed=true, leaving a single query string.
		String urlString = host.booking.getReceiptUrl().replace("?embed=true", "&embed=true");
		intent.putExtra(CacheWebViewActivity.launcher.getExtraUrlKey(), urlString);
		intent.putExtra(CacheWebViewActivity.launcher.getExtraTitleKey()
			, host.getActivity().getResources().getString(R.string.activity_label_hotel_itinerary));
		// Started with FLAG_ACTIVITY_NEW_TASK through the host fragment.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		host.startActivity(intent);
	}
}
