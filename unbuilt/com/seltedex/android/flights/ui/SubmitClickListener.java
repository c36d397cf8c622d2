package com.seltedex.android.flights.ui;

import android.view.View;

/**
 * Runs the search of the form.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final FlightSearchFormFragment fragment;

    public SubmitClickListener(FlightSearchFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSearchClicked();
    }
}
