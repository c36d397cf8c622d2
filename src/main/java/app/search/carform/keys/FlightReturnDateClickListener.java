/*
 * Opens the calendar on the end-date tab for leg index 0 on every click, whatever the date labels
 * currently hold.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.FlightSearchFormFragment;
import com.seltedex.android.ui.CalendarFragment;

public final class FlightReturnDateClickListener implements View.OnClickListener {
	public final FlightSearchFormFragment fragment;

	@Override
	public final void onClick(View view) {
		this.fragment.openCalendar(0, CalendarFragment.TabSelectionType.END_DATE_TAB);
	}

	public FlightReturnDateClickListener(FlightSearchFormFragment flight) {
		fragment = flight;
	}
}
