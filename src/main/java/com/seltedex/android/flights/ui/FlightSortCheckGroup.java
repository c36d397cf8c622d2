/*
 * Each row of this sort picker is named after a FlightSort constant, and every hook turns the name
 * back into the enum with valueOf to build the row label, the tracking parameters and the extra
 * link on the AGONY row. A change of choice is handed to the listener from setAdapter, and
 * getFlightSort reads the sort back from that same listener. Until setAdapter is called, changes
 * are dropped and getFlightSort returns null.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.seltedex.android.R;
import com.seltedex.android.flights.data.sorts.FlightSort;
import com.seltedex.android.ui.SortCheckGroup;

public class FlightSortCheckGroup extends SortCheckGroup {
    private FlightSortListener adapter;

    public FlightSortCheckGroup(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public void setAdapter(FlightSortListener adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onSortChanged(String rowName) {
        // valueOf throws IllegalArgumentException for a row name that is not a FlightSort
        // constant, so row names and enum constants must stay in step.
        FlightSort flightSort = FlightSort.valueOf(rowName);
        if (adapter != null) {
            adapter.setSort(flightSort);
        }
    }

    @Override
    protected String getSortLabel(String name) {
        return FlightSort.valueOf(name).getDescription(getContext());
    }

    @Override
    protected void setupTrackingParametersForSort(String name) {
        FlightSort flightSort = FlightSort.valueOf(name);
        setTrackingParameters("flights_sortselected", flightSort.getTrackingName());
    }

    @Override
    protected void decorateRow(ViewGroup row, String name) {
        FlightSort flightSort = FlightSort.valueOf(name);
        if (flightSort == FlightSort.AGONY) {
            setupExplanatoryLink(row, R.id.agony_explanation);
        }
    }

    public FlightSort getFlightSort() {
        return adapter != null ? adapter.getSort() : null;
    }
}
