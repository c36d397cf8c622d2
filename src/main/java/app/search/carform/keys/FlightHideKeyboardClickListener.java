/*
 * On click, hides the keyboard for the fragment's to edit text and then calls the fragment's
 * onBackPressed.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.FlightSearchFormFragment;
import com.seltedex.android.util.AndroidUtils;

public final class FlightHideKeyboardClickListener implements View.OnClickListener {
	public final FlightSearchFormFragment fragment;

	@Override
	public final void onClick(View view) {
		AndroidUtils.hideKeyboard(this.fragment.getToEditText());
		this.fragment.onBackPressed();
	}

	public FlightHideKeyboardClickListener(FlightSearchFormFragment flight) {
		fragment = flight;
	}
}
