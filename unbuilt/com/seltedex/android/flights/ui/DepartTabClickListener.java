package com.seltedex.android.flights.ui;

import android.view.View;

import com.seltedex.android.ui.CalendarFragment.TabSelectionType;

/**
 * Opens the date picker on the departure date.
 */
public class DepartTabClickListener implements View.OnClickListener {
    public final NonMultiCitySearchFormView view;
    public final View tab;
    public final FlightSearchFormFragment fragment;

    public DepartTabClickListener(NonMultiCitySearchFormView view, View tab, FlightSearchFormFragment fragment) {
        this.view = view;
        this.tab = tab;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View clicked) {
        fragment.onDateFieldClicked(TabSelectionType.START_DATE_TAB, 0);
    }
}
