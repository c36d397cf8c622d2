package com.seltedex.android.flights.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the typed origin of the one-way and round-trip form as the search's origin (and of the first multi-city leg).
 */
public class OriginTextWatcher implements TextWatcher {
    public final NonMultiCitySearchFormView view;
    public final FlightSearchFormFragment fragment;

    public OriginTextWatcher(NonMultiCitySearchFormView view, FlightSearchFormFragment fragment) {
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
        fragment.setOrigin(s.toString(), -1);
    }
}
