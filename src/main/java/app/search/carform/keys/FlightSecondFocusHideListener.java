/*
 * When its field loses focus, hides the container given at construction and resets the fragment's
 * to text watcher if there is one. Gaining focus leaves everything as it is.
 */
package app.search.carform.keys;

import android.view.View;

import app.flights.search.SearchTextWatcher;
import com.seltedex.android.search.ui.FlightSearchFormFragment;

public final class FlightSecondFocusHideListener implements View.OnFocusChangeListener {
	public final FlightSearchFormFragment fragment;
	public final View container;

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			this.container.setVisibility(View.GONE);
			SearchTextWatcher toTextWatcher = this.fragment.getToTextWatcher();
			if (toTextWatcher != null) {
				toTextWatcher.reset();
			}
		}

	}

	public FlightSecondFocusHideListener(FlightSearchFormFragment flight, View view) {
		fragment = flight;
		container = view;
	}
}
