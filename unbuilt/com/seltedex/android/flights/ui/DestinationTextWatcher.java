package com.seltedex.android.flights.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the typed destination of the one-way and round-trip form as the search's destination (and of the first multi-city leg).
 */
public class DestinationTextWatcher implements TextWatcher {
    public final NonMultiCitySearchFormView view;
    public final FlightSearchFormFragment fragment;

    public DestinationTextWatcher(NonMultiCitySearchFormView view, FlightSearchFormFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.setDestination(s.toString(), -1);
    }
}
