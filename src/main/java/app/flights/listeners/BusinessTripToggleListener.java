/*
 * Click listener that inverts the business-trip switch held in a FlightOptionsView's view cache,
 * so clicking the bound view toggles that switch; when the cache holds no such view, the click
 * does nothing.
 */
package app.flights.listeners;

import android.view.View;
import android.widget.Switch;

import com.seltedex.android.flights.ui.FlightOptionsView;

import app.ViewIds;

public final class BusinessTripToggleListener implements View.OnClickListener {
    public final FlightOptionsView flightOptions;

    public BusinessTripToggleListener(FlightOptionsView flightOptions) {
        this.flightOptions = flightOptions;
    }

    @Override
    public final void onClick(View view) {
        // All three lookups use the same id, so they return the same switch, and its current state
        // decides the new one.
        if ((Switch) this.flightOptions.getCachedView(ViewIds.business_trip_switch) != null) {
            Switch switchR = (Switch) this.flightOptions.getCachedView(ViewIds.business_trip_switch);
            Switch switchR2 = (Switch) this.flightOptions.getCachedView(ViewIds.business_trip_switch);
            switchR.setChecked(!switchR2.isChecked());
        }
    }
}
