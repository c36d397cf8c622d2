/*
 * On click, hides the keyboard for the fragment's from edit text and then hands control to the
 * fragment's onBackPressed.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.FlightSearchFormFragment;
import com.seltedex.android.util.AndroidUtils;

public final class FlightOriginKeyboardClickListener implements View.OnClickListener {
	public final FlightSearchFormFragment fragment;

	@Override
	public final void onClick(View view) {
		AndroidUtils.hideKeyboard(this.fragment.getFromEditText());
		this.fragment.onBackPressed();
	}

	public FlightOriginKeyboardClickListener(FlightSearchFormFragment flight) {
		fragment = flight;
	}
}
