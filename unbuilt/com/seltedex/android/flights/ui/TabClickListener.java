package com.seltedex.android.flights.ui;

import android.view.View;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Switches the search form to the mode of the tapped tab (one way, round trip or multi-city).
 * Each tab view carries its mode's ordinal as tag.
 */
public class TabClickListener implements View.OnClickListener {
    public final FlightSearchFormFragment fragment;
    public final ImmutableMap<FlightSearchFormFragment.SearchFormMode, String> mode2TabID;
    public final View root;

    public TabClickListener(FlightSearchFormFragment fragment,
            ImmutableMap<FlightSearchFormFragment.SearchFormMode, String> mode2TabID, View root) {
        this.fragment = fragment;
        this.mode2TabID = mode2TabID;
        this.root = root;
    }

    @Override
    public void onClick(View tab) {
        final Object tag = tab.getTag();
        for (Map.Entry<FlightSearchFormFragment.SearchFormMode, String> entry : mode2TabID.entrySet()) {
            if (Integer.valueOf(entry.getKey().ordinal()).equals(tag)) {
                fragment.setFormMode(entry.getKey(), root);
                return;
            }
        }
    }
}
