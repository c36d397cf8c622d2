/*
 * Opens the calendar on the start-date tab for the leg whose row was clicked, using the row's
 * child index in layout as the leg index.
 */
package app.search.carform.keys;

import android.view.View;
import android.widget.LinearLayout;

import com.seltedex.android.search.ui.FlightSearchFormFragment;
import com.seltedex.android.ui.CalendarFragment;

public final class FlightLegStartDateClickListener implements View.OnClickListener {
	public final FlightSearchFormFragment fragment;
	public final LinearLayout layout;
	public final View leg;

	@Override
	public final void onClick(View view) {
		LinearLayout layout = this.layout;
		if (layout == null) {
			throw new NullPointerException();
		}

		// For the first row this is 0, the same index the departure-date click passes.
		int leg = layout.indexOfChild(this.leg);
		this.fragment.openCalendar(leg, CalendarFragment.TabSelectionType.START_DATE_TAB);
	}

	public FlightLegStartDateClickListener(FlightSearchFormFragment flight, LinearLayout linearLayout, View view) {
		fragment = flight;
		layout = linearLayout;
		leg = view;
	}
}
