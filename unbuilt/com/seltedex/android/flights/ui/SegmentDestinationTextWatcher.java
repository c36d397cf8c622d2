package com.seltedex.android.flights.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.seltedex.android.ui.FlightSearchFormTableLayout;

/**
 * Stores the typed destination as the destination of the multi-city leg the field belongs to.
 */
public class SegmentDestinationTextWatcher implements TextWatcher {
    public final MultiCitySearchFormView view;
    public final FlightSearchFormTableLayout segmentTable;
    public final TextView field;
    public final FlightSearchFormFragment fragment;

    public SegmentDestinationTextWatcher(MultiCitySearchFormView view, FlightSearchFormTableLayout segmentTable,
            TextView field, FlightSearchFormFragment fragment) {
        this.view = view;
        this.segmentTable = segmentTable;
        this.field = field;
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
        final int index = SegmentDateClickListener.segmentIndexOf(segmentTable, field);
        if (index >= 0) {
            fragment.setDestination(s.toString(), index);
        }
    }
}
