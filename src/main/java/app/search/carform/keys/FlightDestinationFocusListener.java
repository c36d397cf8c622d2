/*
 * When its field loses focus, hides the fragment's from-side suggestions container and resets the
 * from text watcher. Gaining focus does nothing, and each step is skipped when the fragment
 * returns null for it.
 */
package app.search.carform.keys;

import android.view.View;

import app.flights.search.SearchTextWatcher;
import com.seltedex.android.search.ui.FlightSearchFormFragment;

public final class FlightDestinationFocusListener implements View.OnFocusChangeListener {
	public final FlightSearchFormFragment fragment;

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			View fromSuggestionsContainer = this.fragment.getFromSuggestionsContainer();
			if (fromSuggestionsContainer != null) {
				fromSuggestionsContainer.setVisibility(View.GONE);
			}

			SearchTextWatcher fromTextWatcher = this.fragment.getFromTextWatcher();
			if (fromTextWatcher != null) {
				fromTextWatcher.reset();
			}
		}

	}

	public FlightDestinationFocusListener(FlightSearchFormFragment flight) {
		fragment = flight;
	}
}
