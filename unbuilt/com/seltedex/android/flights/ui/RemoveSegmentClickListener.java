package com.seltedex.android.flights.ui;

import android.view.View;

import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.ui.FlightSearchFormTableLayout;

/**
 * Removes the multi-city leg whose delete icon was tapped.
 */
public class RemoveSegmentClickListener implements View.OnClickListener {
    public final MultiCitySearchFormView view;
    public final FlightSearch search;
    public final FlightSearchFormTableLayout segmentTable;

    public RemoveSegmentClickListener(MultiCitySearchFormView view, FlightSearch search,
            FlightSearchFormTableLayout segmentTable) {
        this.view = view;
        this.search = search;
        this.segmentTable = segmentTable;
    }

    @Override
    public void onClick(View clicked) {
        final int index = SegmentDateClickListener.segmentIndexOf(segmentTable, clicked);
        if (index >= 0) {
            view.removeSegment(search, index);
        }
    }
}
