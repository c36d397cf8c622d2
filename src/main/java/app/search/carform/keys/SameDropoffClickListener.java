/*
 * Handles a tap on the same-dropoff tab. It logs a New Relic event, switches the car search view
 * model to SAME_DROP and clears the form label.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.cars.viewmodels.CarSearchViewModel;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.search.ui.CarSearchFormFragment;

public final class SameDropoffClickListener implements View.OnClickListener {
    public final CarSearchFormFragment fragment;

    public SameDropoffClickListener(CarSearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NewRelicHelper.Companion.recordEvent(NREvents.ACTION_CLICK_CARSEARCHFORM_SAME_DROPOFF_TAB);
        // The state is set before the label is cleared, so the form reflects SAME_DROP.
        fragment.getCarSearchVM().setSearchState(CarSearchViewModel.CarSearchState.SAME_DROP);
        fragment.clearFormLabel();
    }
}
