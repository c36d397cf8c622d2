/*
 * Checked-change listener that copies a compound button's state into the FlightOptionsView's
 * search model as the nonstop flag; when no search model is set yet, the change is ignored.
 */
package app.flights.listeners;

import android.widget.CompoundButton;

import app.data.storage.FlightSearchPair;
import com.seltedex.android.flights.ui.FlightOptionsView;

public final class FlightOptionsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FlightOptionsView flightOptions;

    public FlightOptionsCheckListener(FlightOptionsView flightOptions) {
        this.flightOptions = flightOptions;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FlightSearchPair searchModel = this.flightOptions.getFlightSearchModel();
        if (searchModel != null) {
            searchModel.setNonstop(isChecked);
        }
    }
}
