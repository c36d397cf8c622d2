/*
 * Handles a click on the car form's different drop-off tab. It records an analytics event,
 * switches the fragment's car search view model to the multi-drop state, and then clears the form
 * label through the fragment.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.cars.viewmodels.CarSearchViewModel;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.search.ui.CarSearchFormFragment;

public final class CarMultiDropClickListener implements View.OnClickListener {
	public final CarSearchFormFragment fragment;

	@Override
	public final void onClick(View view) {
		// records the event with the default attributes
		NewRelicHelper.Companion.recordEvent(NREvents.ACTION_CLICK_CARSEARCHFORM_DIFF_DROPOFF_TAB);
		this.fragment.getCarSearchVM().setSearchState(CarSearchViewModel.CarSearchState.MULTI_DROP);
		this.fragment.clearFormLabel();
	}

	public CarMultiDropClickListener(CarSearchFormFragment car) {
		fragment = car;
	}
}
