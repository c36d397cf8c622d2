/*
 * Fills and wires the single-route form: one origin field, one destination field, and depart and
 * return date tabs. All of these are read from the first two segments of the search. bindSearch
 * first fills the fields through populateSearch, then attaches suggestion adapters, focus order
 * and listeners.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.flights.listeners.LocationSuggestionAdapter;

import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.ui.HipAutoCompleteTextView;
import com.seltedex.android.util.CalendarUtils;

import java.util.Calendar;

public class NonMultiCitySearchFormView extends SearchFormView {
	public NonMultiCitySearchFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void populateSearch(FlightSearch search,
			FlightSearchFormFragment fragment) {
		final HipAutoCompleteTextView origin = (HipAutoCompleteTextView) findViewById(R.id.from);
		final HipAutoCompleteTextView destination = (HipAutoCompleteTextView) findViewById(R.id.to);
		final View departTab = findViewById(R.id.depart_date_tab);
		final View returnTab = findViewById(R.id.return_date_tab);

		SegmentDetail departSegment = search.getFirstSegment();
		// Index 1 is read unconditionally, so the search must hold at least two segments.
		SegmentDetail returnSegment = search.getSegmentAt(1);

		Calendar departDate = CalendarUtils.parseDate(departSegment
				.getDate());
		Calendar returnDate = CalendarUtils.parseDate(returnSegment
				.getDate());
		// Origin and destination come only from the first segment, while each tab shows its own
		// segment's parsed date.
		origin.setText(departSegment.getOrigin());
		destination.setText(departSegment.getDestination());
		setDateInfo(departTab, departDate);
		setDateInfo(returnTab, returnDate);

		populateSpinners(search, fragment);
	}

	public void bindSearch(FlightSearch search, FlightSearchFormFragment fragment) {
		FragmentActivity activity = fragment.getActivity();
		// Fields are filled before any watcher is added, so setting their text here never reaches
		// the text watchers.
		populateSearch(search, fragment);

		final HipAutoCompleteTextView origin = (HipAutoCompleteTextView) findViewById(R.id.from);
		final HipAutoCompleteTextView destination = (HipAutoCompleteTextView) findViewById(R.id.to);
		final LinearLayout departTab = (LinearLayout) findViewById(R.id.depart_tab);
		final LinearLayout returnTab = (LinearLayout) findViewById(R.id.return_tab);

		// The adapter flag is true for origin and false for destination.
		origin.setAdapter(new LocationSuggestionAdapter(activity, true));
		destination.setAdapter(new LocationSuggestionAdapter(activity, false));
		origin.setTrackingEvent("flightsearchform_fieldselected",
				"departure_airport");
		destination.setTrackingEvent("flightsearchform_fieldselected",
				"arrival_airport");

		// Set navigation order
		origin.setNextViewToFocus(destination);
		destination.setNextViewToFocus(departTab);

		origin.addTextChangedListener(new OriginTextWatcher(this, fragment));
		destination.addTextChangedListener(new DestinationTextWatcher(this, fragment));

		origin.setOnItemClickListener(new OriginItemClickListener(this,
				fragment, origin, activity));
		destination.setOnItemClickListener(new DestinationItemClickListener(
				this, fragment, destination, activity));

		departTab.setOnClickListener(new DepartTabClickListener(this,
				departTab, fragment));

		returnTab.setOnClickListener(new ReturnTabClickListener(this,
				returnTab, fragment));
	}
}
