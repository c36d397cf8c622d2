/*
 * Forwards a click to the fragment's submitSearch; it holds no state besides the fragment.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.FlightSearchFormFragment;

public final class FlightSearchActionClickListener implements View.OnClickListener {
	public final FlightSearchFormFragment fragment;

	@Override
	public final void onClick(View view) {
		this.fragment.submitSearch();
	}

	public FlightSearchActionClickListener(FlightSearchFormFragment flight) {
		fragment = flight;
	}
}
