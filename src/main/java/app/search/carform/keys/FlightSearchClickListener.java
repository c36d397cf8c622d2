/*
 * On click, swaps origin and destination through the fragment's swapOriginAndDestination and does
 * no work of its own.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.FlightSearchFormFragment;

public final class FlightSearchClickListener implements View.OnClickListener {
	public final FlightSearchFormFragment fragment;

	@Override
	public final void onClick(View view) {
		this.fragment.swapOriginAndDestination();
	}

	public FlightSearchClickListener(FlightSearchFormFragment flight) {
		fragment = flight;
	}
}
