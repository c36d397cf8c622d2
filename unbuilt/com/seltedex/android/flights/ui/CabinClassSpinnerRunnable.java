package com.seltedex.android.flights.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Posted after the spinner is set up, so that only the user's own choices reach the fragment:
 * then passes each cabin class chosen on.
 */
public class CabinClassSpinnerRunnable implements Runnable, AdapterView.OnItemSelectedListener {
    public final SearchFormView view;
    public final Spinner spinner;
    public final ArrayAdapter<String> adapter;
    public final FlightSearchFormFragment fragment;

    public CabinClassSpinnerRunnable(SearchFormView view, Spinner spinner, ArrayAdapter<String> adapter,
            FlightSearchFormFragment fragment) {
        this.view = view;
        this.spinner = spinner;
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
        fragment.setCabinClass(adapter.getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
