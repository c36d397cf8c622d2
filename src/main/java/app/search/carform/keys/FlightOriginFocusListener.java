/*
 * When its field loses focus, hides the fragment's to-side suggestions container and resets the to
 * text watcher. Either step is skipped if the fragment returns null for it, and gaining focus does
 * nothing.
 */
package app.search.carform.keys;

import android.view.View;

import app.flights.search.SearchTextWatcher;
import com.seltedex.android.search.ui.FlightSearchFormFragment;

public final class FlightOriginFocusListener implements View.OnFocusChangeListener {
	public final FlightSearchFormFragment fragment;

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			View suggestionsContainer = this.fragment.getToSuggestionsContainer();
			if (suggestionsContainer != null) {
				suggestionsContainer.setVisibility(View.GONE);
			}

			SearchTextWatcher searchTextWatcher = this.fragment.getToTextWatcher();
			if (searchTextWatcher != null) {
				searchTextWatcher.reset();
			}
		}

	}

	public FlightOriginFocusListener(FlightSearchFormFragment flight) {
		fragment = flight;
	}
}
