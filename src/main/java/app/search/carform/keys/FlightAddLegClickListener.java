/*
 * Adds a leg to a multi-city flight search when its button is clicked. It builds a new segment,
 * seeds it from the last existing segment, appends it to the fragment's multi-city search model,
 * and inserts a matching row view into the fragment's multi-city container. Model and rows are
 * updated together, so a row's child index keeps matching its segment's position. The remove and
 * start-date listeners depend on that match.
 */
package app.search.carform.keys;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.collections.CollectionsKt;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.search.ui.FlightSearchFormFragment;

public final class FlightAddLegClickListener implements View.OnClickListener {
	public final FlightSearchFormFragment fragment;
	/**
	 * View passed through to createSegmentRow when the new leg's row is built.
	 */
	public final View anchor;

	@Override
	public final void onClick(View view) {
		FlightSearch multiCitySearch = this.fragment.getFlightSearchModel().getMultiCitySearch();
		// a leg is added only while there are fewer than six
		if (multiCitySearch.getSegmentCount() < 6) {
			FlightSearch multiCitySearch1 = this.fragment.getFlightSearchModel().getMultiCitySearch();
			// Captured before addSegment, so it equals the new segment's position. With two legs
			// it is 2, and the new row is inserted at child index 2, right after the rows that
			// existed before.
			int segmentCount = multiCitySearch1.getSegmentCount();
			SegmentDetail segmentDetail = new SegmentDetail();
			FlightSearch multiCitySearch2 = this.fragment.getFlightSearchModel().getMultiCitySearch();
			SegmentDetail segment = CollectionsKt.lastOrNull(multiCitySearch2.getSegments());
			if (segment != null) {
				// Chains the legs: the new leg departs from where the previous leg arrives.
				segmentDetail.setOrigin(segment.getDestination());
				if (segment.getDate() != null) {
					segmentDetail.setDate(null);
				}
			} else {
				// no segment found: the new leg starts one day from now
				segmentDetail.setDate(new FlexibleDate(System.currentTimeMillis() + (long)86400000, 0, 0));
			}
			this.fragment.getFlightSearchModel().getMultiCitySearch().addSegment(segmentDetail);
			LinearLayout multiCityContainer = this.fragment.getMultiCityContainer();
			// With a null container the segment is still added to the model, but no row is
			// inserted.
			if (multiCityContainer != null) {
				View segmentView = this.fragment.createSegmentRow(this.anchor, this.fragment.getMultiCityContainer(), segmentDetail);
				multiCityContainer.addView(segmentView, segmentCount);
			}

		}
	}

	public FlightAddLegClickListener(FlightSearchFormFragment flight, View view) {
		fragment = flight;
		anchor = view;
	}
}
