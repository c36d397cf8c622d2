/*
 * Adapts the generic SortCheckGroup to hotel sorts, where each row tag is the name of a HotelSort
 * constant. Every override turns the tag back into the constant with valueOf, which throws for a
 * tag that is not a constant name. Applying a sort calls the results fragment, so
 * setHotelsActivity must run first.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.seltedex.android.R;
import com.seltedex.android.flights.ui.sorts.SortCheckGroup;
import com.seltedex.android.hotels.data.sorts.HotelSort;

public class HotelSortCheckGroup extends SortCheckGroup {
    public HotelResultsFragment resultsFragment;

    public HotelSortCheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getRowTitle(String tag) {
        return HotelSort.valueOf(tag).getDescription(getContext());
    }

    @Override
    public void onSortApplied(String tag) {
        HotelSort sort = HotelSort.valueOf(tag);
        // resultsFragment is only set by setHotelsActivity; without it this call fails.
        resultsFragment.applySort(sort);
    }

    public void setHotelsActivity(HotelResultsFragment activity) {
        resultsFragment = activity;
    }

    @Override
    public void setupTrackingParametersForSort(String tag) {
        HotelSort sort = HotelSort.valueOf(tag);
        // Records the selection under the "hotels_sortselected" event with the sort's tracking
        // name.
        setSortKeys("hotels_sortselected", sort.getTrackingName());
    }

    @Override
    public void decorateRow(ViewGroup row, String tag) {
        HotelSort sort = HotelSort.valueOf(tag);

        // Only the ECSTASY row gets an explanation view attached.
        if (sort == HotelSort.ECSTASY) {
            setupExplanation(row, R.id.ecstasy_explanation);
        }
    }
}
