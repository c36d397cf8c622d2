package com.seltedex.android.flights.ui;

import android.view.View;

import com.seltedex.android.flights.data.models.FlightSearch;

/**
 * Adds a multi-city leg (up to six).
 */
public class AddSegmentClickListener implements View.OnClickListener {
    public final MultiCitySearchFormView view;
    public final FlightSearch search;
    public final FlightSearchFormFragment fragment;

    public AddSegmentClickListener(MultiCitySearchFormView view, FlightSearch search,
            FlightSearchFormFragment fragment) {
        this.view = view;
        this.search = search;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View clicked) {
        view.addSegment(search, fragment);
    }
}
