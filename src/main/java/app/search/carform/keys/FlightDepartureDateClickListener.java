/*
 * Chooses which calendar tab opens when the departure date is clicked. It opens the end-date tab
 * when the return-date label holds non-empty text, and the start-date tab otherwise. Leg index 0
 * is always passed to openCalendar.
 */
package app.search.carform.keys;

import android.view.View;
import android.widget.TextView;

import com.seltedex.android.search.ui.FlightSearchFormFragment;
import com.seltedex.android.ui.CalendarFragment;

public final class FlightDepartureDateClickListener implements View.OnClickListener {
	public final FlightSearchFormFragment fragment;

	@Override
	public final void onClick(View view) {
		TextView returningDateLabel = this.fragment.getReturningDateLabel();
		// A missing label or null text skips this block and falls through to the start-date tab.
		if ((returningDateLabel != null ? returningDateLabel.getText() : null) != null) {
			returningDateLabel = this.fragment.getReturningDateLabel();
			CharSequence text1 = returningDateLabel != null ? returningDateLabel.getText() : null;
			if (text1 == null) {
				throw new NullPointerException();
			}
			// a return date is already set: open the calendar on it
			if (!text1.toString().equals("")) {
				this.fragment.openCalendar(0, CalendarFragment.TabSelectionType.END_DATE_TAB);
				return;
			}
		}
		// Also reached when the return label's text is the empty string.
		this.fragment.openCalendar(0, CalendarFragment.TabSelectionType.START_DATE_TAB);
	}

	public FlightDepartureDateClickListener(FlightSearchFormFragment flight) {
		fragment = flight;
	}
}
