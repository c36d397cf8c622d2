/*
 * On click, hides the soft keyboard for the edit text given at construction, then runs the
 * fragment's back handling through onBackPressed.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.FlightSearchFormFragment;
import com.seltedex.android.ui.HipEditTextView;
import com.seltedex.android.util.AndroidUtils;

public final class FlightEditTextKeyboardClickListener implements View.OnClickListener {
	public final FlightSearchFormFragment fragment;
	public final HipEditTextView editText;

	@Override
	public final void onClick(View view) {
		AndroidUtils.hideKeyboard(this.editText);
		this.fragment.onBackPressed();
	}

	public FlightEditTextKeyboardClickListener(FlightSearchFormFragment flight, HipEditTextView hipEditTextView) {
		fragment = flight;
		editText = hipEditTextView;
	}
}
