package com.seltedex.android.flights.ui;

import android.view.View;

import com.seltedex.android.ui.CalendarFragment.TabSelectionType;

/**
 * Opens the date picker on the return date.
 */
public class ReturnTabClickListener implements View.OnClickListener {
    public final NonMultiCitySearchFormView view;
    public final View tab;
    public final FlightSearchFormFragment fragment;

    public ReturnTabClickListener(NonMultiCitySearchFormView view, View tab, FlightSearchFormFragment fragment) {
        this.view = view;
        this.tab = tab;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View clicked) {
        fragment.onDateFieldClicked(TabSelectionType.END_DATE_TAB, 1);
    }
}
