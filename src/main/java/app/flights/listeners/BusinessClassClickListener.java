/*
 * Click handler that selects the business cabin option by checking its radio button, which it
 * fetches from the options view's cached views.
 */
package app.flights.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.seltedex.android.flights.ui.FlightOptionsView;

import app.ViewIds;

public final class BusinessClassClickListener implements View.OnClickListener {
    public final FlightOptionsView flightOptionsView;

    public BusinessClassClickListener(FlightOptionsView flightOptionsView) {
        this.flightOptionsView = flightOptionsView;
    }

    @Override
    public final void onClick(View view) {
        RadioButton radioButton = (RadioButton) flightOptionsView.getCachedView(ViewIds.business_class_radiobutton);
        // A null lookup makes the click do nothing; checking an already checked button changes
        // nothing.
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }
}
