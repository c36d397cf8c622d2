package com.seltedex.android.flights.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Posted after the spinner is set up, so that only the user's own choices reach the fragment:
 * then passes each passenger count chosen on.
 */
public class PassengerSpinnerRunnable implements Runnable, AdapterView.OnItemSelectedListener {
    public final SearchFormView view;
    public final Spinner spinner;
    public final FlightSearchFormFragment fragment;

    public PassengerSpinnerRunnable(SearchFormView view, Spinner spinner, FlightSearchFormFragment fragment) {
        this.view = view;
        this.spinner = spinner;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
        // Spinner positions start at zero for one passenger.
        fragment.setPassengerCount(position + 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
