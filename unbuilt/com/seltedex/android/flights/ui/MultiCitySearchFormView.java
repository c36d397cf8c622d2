/*
 * Edits a multi-city search of up to six segments, keeping the search's segment list and the
 * segment table's rows in step. Each add or remove changes the list and the table at the same
 * position and then refreshes the add button's dimming. bindSearch builds rows for existing
 * segments, or adds a first blank segment when the search is empty. populateSearch only refills
 * rows that already exist.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.common.collect.Iterables;
import app.flights.listeners.LocationSuggestionAdapter;

import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.ui.FlightSearchFormTableLayout;
import com.seltedex.android.ui.HipAutoCompleteTextView;
import com.seltedex.android.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MultiCitySearchFormView extends SearchFormView {
	public MultiCitySearchFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void populateSearch(FlightSearch search,
			FlightSearchFormFragment fragment) {
		FlightSearchFormTableLayout segmentTable = getSegmentTable();
		// Assumes the table already holds a row at each segment index, as built by bindSearch.
		for (int i = 0; i < search.getSegments().size(); i++) {
			SegmentDetail segmentDetail = search.getSegmentAt(i);
			View segmentRow = segmentTable.getSegmentView(i);
			fillSegmentRow(segmentRow, segmentDetail);
		}

		populateSpinners(search, fragment);
	}

	public void bindSearch(FlightSearch search,
			final FlightSearchFormFragment fragment) {
		// An empty search gets one blank segment so the form starts with a row; the table listener
		// is registered here because addSegment does not register it.
		if (search.getSegments().isEmpty()) {
			getSegmentTable().setFormTableListener(fragment);
			addSegment(search, fragment);
		} else {
			populateSegments(search, fragment);
		}

		// Bind click handler for "Add segment" button.
		View addSegmentRoot = findViewById(R.id.add_segment_root);
		addSegmentRoot.setOnClickListener(new AddSegmentClickListener(this, search, fragment));
	}

	private void populateSegments(FlightSearch search,
			final FlightSearchFormFragment fragment) {
		final FlightSearchFormTableLayout segmentTable = getSegmentTable();
		List<SegmentDetail> segmentDetails = search.getSegments();
		segmentTable.setFormTableListener(fragment);

		List<View> segmentRows = new ArrayList<View>();

		for (SegmentDetail segment : segmentDetails) {
			View segmentRow = createSegmentRow(segmentTable, segment, search,
					fragment);
			segmentRows.add(segmentRow);
		}

		segmentTable.setItems(segmentRows);
		updateAddButton();
	}

	protected void addSegment(FlightSearch search,
			FlightSearchFormFragment fragment) {
		// Six segments is the cap, so a seventh call does nothing; updateAddButton dims the button
		// at that same count.
		if (search.getSegments().size() < 6) {
			FlightSearchFormTableLayout segmentTable = getSegmentTable();

			// Add to data
			SegmentDetail segmentDetail = new SegmentDetail();
			// A null default covers the empty list; otherwise the new segment starts where the
			// last one ends, so after A to B the next row begins at B.
			SegmentDetail lastSegment = Iterables.getLast(
					search.getSegments(), null /* default */);
			if (lastSegment != null) {
				segmentDetail.setOrigin(lastSegment.getDestination());
			}
			// The data is changed before the view so the row is built from a segment already in
			// the search.
			search.addSegment(segmentDetail);

			// Add to view
			View segmentRow = createSegmentRow(segmentTable, segmentDetail,
					search, fragment);
			segmentTable.addSegmentView(segmentRow);

			updateAddButton();
		}
	}

	/**
	 * Removes the same index from the list and the table so row positions keep matching segment
	 * positions; segmentIndex must be valid for both.
	 */
	void removeSegment(FlightSearch search, int segmentIndex) {
		// Remove from data
		search.getSegments().remove(segmentIndex);

		// Remove from view
		FlightSearchFormTableLayout segmentTable = getSegmentTable();
		segmentTable.removeSegmentView(segmentIndex);

		updateAddButton();
	}

	private void fillSegmentRow(View segmentRow, SegmentDetail segmentDetail) {
		HipAutoCompleteTextView fromView = (HipAutoCompleteTextView) segmentRow
				.findViewById(R.id.from);
		HipAutoCompleteTextView toView = (HipAutoCompleteTextView) segmentRow
				.findViewById(R.id.to);
		View dateInfoLayout = segmentRow.findViewById(R.id.date_info_area);

		// The stored date string is parsed to a Calendar before setDateInfo renders it.
		Calendar startDate = CalendarUtils.parseDate(segmentDetail
				.getDate());
		
		fromView.setText(segmentDetail.getOrigin());
		toView.setText(segmentDetail.getDestination());
		setDateInfo(dateInfoLayout, startDate);
	}

	private View createSegmentRow(final FlightSearchFormTableLayout segmentTable,
			SegmentDetail segment, final FlightSearch search,
			final FlightSearchFormFragment fragment) {
		Context context = getContext();
		// Inflated without a parent, so the table supplies layout when the row is added.
		View segmentRow = LayoutInflater.from(getContext()).inflate(
				R.layout.stub_flight_segment, null, false);

		final HipAutoCompleteTextView fromView = (HipAutoCompleteTextView) segmentRow
				.findViewById(R.id.from);
		final HipAutoCompleteTextView toView = (HipAutoCompleteTextView) segmentRow
				.findViewById(R.id.to);
		final View dateInfoLayout = segmentRow.findViewById(R.id.date_info_area);

		fillSegmentRow(segmentRow, segment);

		// Set focus order
		fromView.setNextViewToFocus(toView);
		toView.setNextViewToFocus(dateInfoLayout);

		// Auto complete for from/to
		fromView.setAdapter(new LocationSuggestionAdapter(context, true));
		toView.setAdapter(new LocationSuggestionAdapter(context, false));
		fromView.setTrackingEvent("flightsearchform_fieldselected",
				"departure_airport");
		toView.setTrackingEvent("flightsearchform_fieldselected",
				"arrival_airport");

		fromView.addTextChangedListener(new SegmentOriginTextWatcher(this,
				segmentTable, fromView, fragment));
		toView.addTextChangedListener(new SegmentDestinationTextWatcher(this, segmentTable,
				toView, fragment));

		fromView.setOnItemClickListener(new SegmentOriginItemClickListener(this,
				fragment, fromView, context));
		toView.setOnItemClickListener(new SegmentDestinationItemClickListener(this,
				fragment, toView, context));

		View removeBtn = segmentRow.findViewById(R.id.delete_icon);
		// The remove button is given the search and the table, the two structures that
		// removeSegment keeps aligned.
		removeBtn.setOnClickListener(new RemoveSegmentClickListener(this, search,
				segmentTable));

		// Bind click listener for calendar.
		dateInfoLayout.setOnClickListener(new SegmentDateClickListener(this,
				fragment, segmentTable));

		return segmentRow;
	}

	private void updateAddButton() {
		FlightSearchFormTableLayout segmentTable = getSegmentTable();
		View addSegmentRoot = findViewById(R.id.add_segment);
		// Only the alpha changes, so the button still takes taps at six rows; the check in
		// addSegment is what blocks a seventh segment.
		if (segmentTable.getSegmentViewCount() == 6) {
			addSegmentRoot.setAlpha(0.2f);
		} else {
			addSegmentRoot.setAlpha(1f);
		}
	}

	private FlightSearchFormTableLayout getSegmentTable() {
		// Looked up on every call rather than cached.
		return (FlightSearchFormTableLayout) findViewById(R.id.segment_table);
	}
}
