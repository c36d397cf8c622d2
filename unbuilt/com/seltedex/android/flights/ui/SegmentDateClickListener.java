package com.seltedex.android.flights.ui;

import android.view.View;
import android.view.ViewParent;

import com.seltedex.android.ui.CalendarFragment.TabSelectionType;
import com.seltedex.android.ui.FlightSearchFormTableLayout;

/**
 * Opens the date picker for the multi-city leg whose date was tapped.
 */
public class SegmentDateClickListener implements View.OnClickListener {
    public final MultiCitySearchFormView view;
    public final FlightSearchFormFragment fragment;
    public final FlightSearchFormTableLayout segmentTable;

    public SegmentDateClickListener(MultiCitySearchFormView view, FlightSearchFormFragment fragment,
            FlightSearchFormTableLayout segmentTable) {
        this.view = view;
        this.fragment = fragment;
        this.segmentTable = segmentTable;
    }

    @Override
    public void onClick(View clicked) {
        final int index = segmentIndexOf(segmentTable, clicked);
        if (index >= 0) {
            fragment.onDateFieldClicked(TabSelectionType.START_DATE_TAB, index);
        }
    }

    /**
     * @return the index of the leg row that holds the given view, or -1 when it is in none.
     */
    static int segmentIndexOf(FlightSearchFormTableLayout segmentTable, View child) {
        for (int i = 0; i < segmentTable.getSegmentViewCount(); i++) {
            final View row = segmentTable.getSegmentView(i);
            View v = child;
            while (v != null) {
                if (v == row) return i;
                final ViewParent parent = v.getParent();
                v = parent instanceof View ? (View) parent : null;
            }
        }
        return -1;
    }
}
