/*
 * Keeps the four cabin class radio buttons mutually exclusive and mirrors the checked one into the
 * search model and the cabin class label. When a button becomes checked, each of the four blocks
 * in turn either applies its class (a value passed to setCity plus the display text) or unchecks
 * its own button, so the matching block applies and the other three are cleared. Views and the
 * model are fetched from the FlightOptionsView on every call, and every lookup is null-checked.
 */
package app.flights.listeners;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seltedex.android.flights.ui.FlightOptionsView;

import app.ViewIds;
import app.data.storage.FlightSearchPair;

public final class CabinClassCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FlightOptionsView flightOptionsView;

    public CabinClassCheckedListener(FlightOptionsView flightOptionsView) {
        this.flightOptionsView = flightOptionsView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The cabin class buttons act as one group: the checked one is applied, all others are unchecked
        if (isChecked) {
            // Matching is by reference against the cached view, so a button that is none of the
            // four sends all four blocks down the uncheck path. Example: checking business
            // unchecks economy, sets the model to "business" and the label to "Business", then
            // unchecks first and air taxi.
            if (compoundButton == ((RadioButton) flightOptionsView.getCachedView(ViewIds.economy_class_radiobutton))) {
                FlightSearchPair searchModel = flightOptionsView.getFlightSearchModel();
                if (searchModel != null) {
                    searchModel.setCity("economy");
                }
                TextView textView = (TextView) flightOptionsView.getCachedView(ViewIds.search_form_cabin_class);
                if (textView != null) {
                    textView.setText("Economy");
                }
            } else {
                RadioButton radioButton = (RadioButton) flightOptionsView.getCachedView(ViewIds.economy_class_radiobutton);
                if (radioButton != null) {
                    radioButton.setChecked(false);
                }
            }
            if (compoundButton == ((RadioButton) flightOptionsView.getCachedView(ViewIds.business_class_radiobutton))) {
                FlightSearchPair searchModel = flightOptionsView.getFlightSearchModel();
                if (searchModel != null) {
                    searchModel.setCity("business");
                }
                TextView textView = (TextView) flightOptionsView.getCachedView(ViewIds.search_form_cabin_class);
                if (textView != null) {
                    textView.setText("Business");
                }
            } else {
                RadioButton radioButton = (RadioButton) flightOptionsView.getCachedView(ViewIds.business_class_radiobutton);
                if (radioButton != null) {
                    radioButton.setChecked(false);
                }
            }
            if (compoundButton == ((RadioButton) flightOptionsView.getCachedView(ViewIds.first_class_radiobutton))) {
                FlightSearchPair searchModel = flightOptionsView.getFlightSearchModel();
                if (searchModel != null) {
                    searchModel.setCity("first");
                }
                TextView textView = (TextView) flightOptionsView.getCachedView(ViewIds.search_form_cabin_class);
                if (textView != null) {
                    textView.setText("First");
                }
            } else {
                RadioButton radioButton = (RadioButton) flightOptionsView.getCachedView(ViewIds.first_class_radiobutton);
                if (radioButton != null) {
                    radioButton.setChecked(false);
                }
            }
            // Air taxi is the last block, so its branch returns on both paths instead of falling
            // through to the uncheck of its own button below.
            if (compoundButton == ((RadioButton) flightOptionsView.getCachedView(ViewIds.air_taxi_class_radiobutton))) {
                FlightSearchPair searchModel = flightOptionsView.getFlightSearchModel();
                if (searchModel != null) {
                    searchModel.setCity("air taxi");
                }
                TextView textView = (TextView) flightOptionsView.getCachedView(ViewIds.search_form_cabin_class);
                if (textView != null) {
                    textView.setText("Air Taxi");
                    return;
                }
                return;
            }
            RadioButton radioButton = (RadioButton) flightOptionsView.getCachedView(ViewIds.air_taxi_class_radiobutton);
            if (radioButton != null) {
                radioButton.setChecked(false);
            }
        }
    }
}
