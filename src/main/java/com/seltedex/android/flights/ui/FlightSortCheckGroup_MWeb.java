/*
 * Sort check group that treats every sort key as the name of a FlightSort_MWeb constant, mapping
 * it with valueOf for row titles, row decoration, tracking parameters and applied sorts. A key
 * that matches no constant makes valueOf throw IllegalArgumentException. Applied sorts go to the
 * flight results listener, which must be set first because onSortApplied calls it without a null
 * check.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.seltedex.android.R;
import com.seltedex.android.flights.data.sorts.FlightSort_MWeb;
import com.seltedex.android.flights.ui.sorts.SortCheckGroup_MWeb;

public class FlightSortCheckGroup_MWeb extends SortCheckGroup_MWeb {

	private FlightResultsWebView.FlightResultsListener flightResultsListener;

	public FlightSortCheckGroup_MWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public String getRowTitle(String sortKey) {
		return FlightSort_MWeb.valueOf(sortKey).getDescription(getContext());
	}

	@Override
	public void onSortApplied(String sortKey) {
		final FlightSort_MWeb sort = FlightSort_MWeb.valueOf(sortKey);
		flightResultsListener.onSortChanged(sort);
	}

	@Override
	public void decorateRow(ViewGroup container, String sortKey) {
		// Only the AGONY sort gets an explanation view set up inside its row.
		if (FlightSort_MWeb.valueOf(sortKey) == FlightSort_MWeb.AGONY)
			setupExplanation(container, R.id.agony_explanation);
	}

	@Override
	public void setupTrackingParametersForSort(String sortKey) {
		final String name = FlightSort_MWeb.valueOf(sortKey).getName();
		setSortKeys("flights_sortselected", name);
	}

	public void setFlightResultsListener(FlightResultsWebView.FlightResultsListener listener) {
		flightResultsListener = listener;
	}
 }
