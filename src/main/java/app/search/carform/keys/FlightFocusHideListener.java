/*
 * When the watched field loses focus, hides the container passed in at construction and resets the
 * fragment's from text watcher if there is one.
 */
package app.search.carform.keys;

import android.view.View;

import app.flights.search.SearchTextWatcher;
import com.seltedex.android.search.ui.FlightSearchFormFragment;

public final class FlightFocusHideListener implements View.OnFocusChangeListener {
	public final FlightSearchFormFragment fragment;
	public final View container;

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			// This container is held directly rather than fetched from the fragment, and it is not
			// null-checked.
			this.container.setVisibility(View.GONE);
			SearchTextWatcher fromTextWatcher = this.fragment.getFromTextWatcher();
			if (fromTextWatcher != null) {
				fromTextWatcher.reset();
			}
		}

	}

	public FlightFocusHideListener(FlightSearchFormFragment flight, View view) {
		fragment = flight;
		container = view;
	}
}
