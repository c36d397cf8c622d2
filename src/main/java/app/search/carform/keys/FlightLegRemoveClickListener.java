/*
 * Removes a multi-city leg when its remove control is clicked. The leg's position in the layout
 * picks the matching segment to drop from the fragment's multi-city search. Then the row view is
 * removed and an analytics event is tracked.
 */
package app.search.carform.keys;

import android.view.View;
import android.widget.LinearLayout;

import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.search.ui.FlightSearchFormFragment;

public final class FlightLegRemoveClickListener implements View.OnClickListener {
	public final FlightSearchFormFragment fragment;
	public final LinearLayout layout;
	public final View leg;

	@Override
	public final void onClick(View view) {
		LinearLayout layout = this.layout;
		if (layout == null) {
			throw new NullPointerException();
		}

		// Read before removeView, because afterwards the leg is no longer a child and its index
		// would be -1. Clicking the third row removes segment 2, and later rows and segments both
		// shift down by one, so they stay aligned.
		int childIndex = layout.indexOfChild(this.leg);
		FlightSearch multiCitySearch = this.fragment.getFlightSearchModel().getMultiCitySearch();
		if (multiCitySearch == null) {
			// A null multi-city search throws here, before the row is removed, so the layout is
			// not changed.
			throw new NullPointerException();
		}

		multiCitySearch.removeSegment(childIndex);
		this.layout.removeView(this.leg);
		AnalyticsHelper.Companion.trackEvent("flightsearchform_fieldselected", "field", "flightsearchform_removeleg");
	}

	public FlightLegRemoveClickListener(FlightSearchFormFragment flight, LinearLayout linearLayout, View view) {
		fragment = flight;
		layout = linearLayout;
		leg = view;
	}
}
