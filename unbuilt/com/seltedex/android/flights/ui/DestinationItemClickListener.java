package com.seltedex.android.flights.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.ui.HipAutoCompleteTextView;

/**
 * Records the picked destination suggestion as a recent location and closes the keyboard.
 */
public class DestinationItemClickListener implements AdapterView.OnItemClickListener {
    public final NonMultiCitySearchFormView view;
    public final FlightSearchFormFragment fragment;
    public final HipAutoCompleteTextView field;
    public final Context context;

    public DestinationItemClickListener(NonMultiCitySearchFormView view, FlightSearchFormFragment fragment,
            HipAutoCompleteTextView field, Context context) {
        this.view = view;
        this.fragment = fragment;
        this.field = field;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
        fragment.onLocationSelected(field, position, context, false);
    }
}
