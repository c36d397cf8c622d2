/*
 * Builds the booking and trip-summary section for one itinerary. setItinerary needs
 * setItineraryFragment to have been called first. It appends one row per booking option, collapses
 * rows past a resource-defined maximum behind a "see more" row, wires the baggage disclosure link,
 * and appends one SegmentSummaryView per segment. The fragment supplies resources, strings and the
 * activity, and it receives a callback; segment data is looked up through the static search
 * results held by FlightResultsActivity. Hold options can be appended later through
 * addBookingOption, which animates the new row in.
 */
package com.seltedex.android.flights.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.FlightResults;
import com.seltedex.android.flights.data.models.BaggageDisclosure;
import com.seltedex.android.flights.data.models.BookingOption;
import com.seltedex.android.flights.data.models.FlightLeg;
import com.seltedex.android.flights.data.models.FlightSegment;
import com.seltedex.android.flights.data.models.HoldOption;
import com.seltedex.android.flights.data.models.Itinerary;
import com.seltedex.android.hotels.data.Price;

import java.util.Currency;

public class ItinerarySummaryView extends LinearLayout {
	/**
	 * Set only by setItinerary, and every private builder reads it, so none of them can run before
	 * that call.
	 */
	private Itinerary itinerary;

	/**
	 * Must be set before setItinerary, or that method's null check throws; it supplies resources,
	 * strings and the activity, and receives onBookingOptionsAdded.
	 */
	ItineraryFragment fragment;

	public ItinerarySummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItineraryFragment(ItineraryFragment fragment) {
		this.fragment = fragment;
	}

	public void setItinerary(Itinerary itinerary) {
		// Fails fast with a NullPointerException when setItineraryFragment was not called, before
		// any row is built.
		Preconditions.checkNotNull(fragment);
		this.itinerary = itinerary;

		refreshViews();
	}

	private void refreshViews() {
		setupBookingButtons();
		setupBaggageDisclosure();
		addSegmentSummaries();
	}

	private void setupBookingButtons() {
		// Rows must exist before maybeHideExtraOptions runs, because hiding walks the container's
		// children; the fragment is told only after both steps.
		addBookingButtons();
		maybeHideExtraOptions();
		fragment.onBookingOptionsAdded(itinerary);
	}

	private void addBookingButtons() {
		ViewGroup bookingButtons = (ViewGroup) findViewById(R.id.flights_bookingbuttons);
		final int numBookingOptions = itinerary.getBookingOptions().size();
		for (int i = 0; i < numBookingOptions; ++i) {
			View flightBookingView = createFlightBookingRow(bookingButtons,
					(BookingOption) itinerary.getBookingOptions().get(i), i);
			bookingButtons.addView(flightBookingView);
		}
	}

	public void addBookingOption(HoldOption holdOption) {
		View newBookingOption = createBookingOptionView(holdOption);

		ViewGroup bookingButtons = (ViewGroup) findViewById(R.id.flights_bookingbuttons);
		// enableTransitionType exists only from API 16, so older releases get a 300 ms
		// CHANGE_APPEARING animation instead; the transition is installed just before addView so
		// the new row's arrival is animated.
		LayoutTransition transition = new LayoutTransition();
		if (Build.VERSION.SDK_INT >= 16) {
			transition.enableTransitionType(LayoutTransition.CHANGING);
		} else {
			transition.setDuration(LayoutTransition.CHANGE_APPEARING, 300);
		}
		bookingButtons.setLayoutTransition(transition);
		bookingButtons.addView(newBookingOption);
	}

	private void maybeHideExtraOptions() {
		// One spare row is tolerated: with a preferred maximum of 3, four options all stay
		// visible, while five trigger hiding.
		if (itinerary.getBookingOptions().size() > getPreferredMaxOptionsShown() + 1) {
			hideExtraOptions();
		}
	}

	private void hideExtraOptions() {
		// Hide the rows beyond the preferred maximum
		ViewGroup bookingButtons = (ViewGroup) findViewById(R.id.flights_bookingbuttons);
		for (int i = 0; i < bookingButtons.getChildCount(); i++) {
			// Rows at index maximum and above are hidden: with a maximum of 3 and five rows, rows
			// 3 and 4 go and rows 0 to 2 stay.
			if (i > getPreferredMaxOptionsShown() - 1) {
				bookingButtons.getChildAt(i).setVisibility(View.GONE);
			}
		}

		setupSeeMoreButton();
	}

	private void setupSeeMoreButton() {
		final View rootView = findViewById(R.id.see_more_booking_options_root);
		TextView seeMoreView = (TextView) findViewById(R.id.see_more_booking_options);

		// Counts the hidden rows for the label, so five options with a maximum of 3 give 2.
		int numOptionsAfterPreferredMaxOptions = itinerary.getBookingOptions().size()
				- getPreferredMaxOptionsShown();
		String seeMoreText = fragment.getString(
				R.string.label_view_more_options,
				numOptionsAfterPreferredMaxOptions);
		rootView.setVisibility(View.VISIBLE);
		seeMoreView.setText(seeMoreText);

		rootView.setOnClickListener(new SeeMoreOptionsClickListener(this, rootView));
	}

	private int getPreferredMaxOptionsShown() {
		// Read from the fragment's resources on every call, so this also needs the fragment to be
		// set.
		return fragment.getResources().getInteger(
				R.integer.flightsItineraryPreferredMaxOptionsShown);
	}

	/**
	 * Makes every row in the container visible again, undoing hideExtraOptions; the see-more row
	 * itself is left as it is.
	 */
	final void showAllOptions() {
		ViewGroup bookingButtons = (ViewGroup) findViewById(R.id.flights_bookingbuttons);
		for (int i = 0; i < bookingButtons.getChildCount(); i++) {
			bookingButtons.getChildAt(i).setVisibility(View.VISIBLE);
		}
	}

	private View createBookingOptionView(HoldOption holdOption) {
		final ViewGroup flightBookingRow = (ViewGroup) LayoutInflater
				.from(getContext()).inflate(R.layout.row_options_away,
						(ViewGroup) findViewById(R.id.flights_bookingbuttons),
						false);
		// The hold row's position is the count of booking options, so it continues their striping:
		// after booking rows 0 to 2 it sits at 3, which gives it a divider and no gray fill.
		int bookingOptionsShown = itinerary.getBookingOptions().size();
		// Show the divider on every row but the first
		if (bookingOptionsShown > 0) {
			flightBookingRow.findViewById(R.id.divider).setVisibility(
					View.VISIBLE);
		}

		// Make every other row slightly grayish:
		if (bookingOptionsShown % 2 == 0) {
			final View lightGrayFill = flightBookingRow
					.findViewById(R.id.light_gray_fill);
			lightGrayFill.setVisibility(View.VISIBLE);
		}

		final TextView providerView = (TextView) flightBookingRow
				.findViewById(R.id.price);
		// The price is a dollar sign followed by String.valueOf of the hold price, with no
		// currency formatting.
		providerView.setText("$" + String.valueOf(holdOption.getPrice()));

		final View selectBtn = flightBookingRow
				.findViewById(R.id.btn_hold);
		selectBtn.setOnClickListener(new HoldOptionClickListener(this, holdOption));

		return flightBookingRow;
	}

	/**
	 * Returns a view configured to show a booking option.
	 * 
	 * @param parent
	 *            row's parent. Required for inflation.
	 * @param bookingOption
	 *            details of this booking option
	 * @param bookingOptionIndex
	 *            position of the row; decides the striping and the divider
	 *            and is passed to the click listener
	 * @return View not yet attached to parent.
	 */
	private View createFlightBookingRow(final ViewGroup parent,
			final BookingOption bookingOption,
			final int bookingOptionIndex) {
		// Inflating against parent with attachToRoot false gives the row layout params without
		// attaching it; applyEbookersWarning later changes those params in place.
		final ViewGroup flightBookingRow = (ViewGroup) LayoutInflater.from(
				(BaseActivity) fragment.getActivity()).inflate(
				R.layout.row_flight_booking_option, parent, false);
		assert flightBookingRow != null;

		// Make every other row slightly grayish:
		if (bookingOptionIndex % 2 == 0) {
			final View lightGrayFill = flightBookingRow
					.findViewById(R.id.light_gray_fill);
			lightGrayFill.setVisibility(View.VISIBLE);
		}

		// Show the divider on every row but the first
		if (bookingOptionIndex > 0) {
			flightBookingRow.findViewById(R.id.divider).setVisibility(
					View.VISIBLE);
		}

		final TextView providerView = (TextView) flightBookingRow
				.findViewById(R.id.provider);
		final TextView priceView = (TextView) flightBookingRow
				.findViewById(R.id.price);
		final View mobileOkView = flightBookingRow
				.findViewById(R.id.mobile_friendly);
		final View selectBtn = flightBookingRow.findViewById(R.id.btn_select);

		providerView.setText(bookingOption.getProviderName());
		// An unavailable option shows a fixed label in its own size and blue-gray color instead of
		// a price; getDimension already returns pixels, hence COMPLEX_UNIT_PX.
		if (bookingOption.getDetails().isNotAvailable()) {
			priceView.setText(getResources().getString(
					R.string.label_bookingoption_not_available));
			priceView
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							R.dimen.flightBookingOptionTextSeeAvailabilitySize));
			priceView.setTextColor(getResources().getColor(R.color.blueGray));
		} else {
			priceView.setText(bookingOption.getDisplayPrice());
			priceView
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							R.dimen.flightBookingOptionTextSize));
			priceView.setTextColor(getResources().getColor(R.color.hipNavy));
		}

		if (bookingOption.isMobileFriendly()) {
			mobileOkView.setVisibility(View.VISIBLE);
		}

		applyEbookersWarning(bookingOption, flightBookingRow);

		selectBtn.setOnClickListener(new BookingOptionClickListener(this, bookingOption,
				bookingOptionIndex));

		return flightBookingRow;
	}

	private void applyEbookersWarning(BookingOption bookingOption,
			ViewGroup flightBookingRow) {
		// make the currency warning container
		final boolean isEbookers = bookingOption.getProviderName().equalsIgnoreCase(
				"ebookers");
		Currency bookingOptionCurrency = bookingOption.getCurrency();
		// A null currency counts as not GBP, so the warning is skipped rather than failing.
		final boolean isGBP = bookingOptionCurrency == null ? false
				: bookingOptionCurrency.getCurrencyCode().equalsIgnoreCase(
						"gbp");
		// The warning appears only when the provider name matches "ebookers" ignoring case and the
		// currency code is GBP; either condition alone leaves the row unchanged.
		if (isEbookers && isGBP) {
			final ViewGroup warningContainer = (ViewGroup) flightBookingRow
					.findViewById(R.id.ebookers_warning_viewgroup);
			final TextView warningText = (TextView) flightBookingRow
					.findViewById(R.id.ebookers_warning_textview);

			warningContainer.setVisibility(View.VISIBLE);

			final Price usdPrice = new Price(bookingOption.getAmount(), "GBP");
			warningText.setText(usdPrice.format());

			// increase total row height to account for the taller layout
			ViewGroup.LayoutParams lp = flightBookingRow.getLayoutParams();
			// The row height is replaced by a taller dimension so the warning fits.
			lp.height = getResources().getDimensionPixelSize(
					R.dimen.flightBookingOptionRowHeightEbookers);
			flightBookingRow.setLayoutParams(lp);
		}
	}

	private void setupBaggageDisclosure() {
		// The itinerary's first segment must resolve and have at least one leg, since only the
		// first leg's disclosure is used.
		final FlightResults searchResults = FlightResultsActivity.searchResults;
		final BaseActivity activity = (BaseActivity) fragment.getActivity();

		final FlightSegment firstSegment = itinerary
				.getSegment(0, searchResults);
		final BaggageDisclosure bags = ((FlightLeg) firstSegment.getLegs().get(0))
				.getBaggageDisclosure();

		final TextView baggageText = (TextView) findViewById(R.id.btn_baggage_disclosure);
		baggageText.setOnClickListener(new BaggageDisclosureClickListener(this, bags, activity));
	}

	private void addSegmentSummaries() {
		final FlightResults searchResults = FlightResultsActivity.searchResults;
		// Summaries are appended in segment order, and each is told its index.
		for (int i = 0; i < itinerary.getSegmentCount(); i++) {
			final FlightSegment segment = itinerary.getSegment(i,
					searchResults);
			addSegmentSummary(segment, i);
		}
	}

	private void addSegmentSummary(final FlightSegment segment, int segmentIndex) {
		final SegmentSummaryView segmentSummary = new SegmentSummaryView(
				getContext(), segment.getSummaryMode());
		segmentSummary.setParentFragment(fragment);
		segmentSummary.bind(segment, segmentIndex);
		final ViewGroup tripSummary = (ViewGroup) findViewById(R.id.trip_summary);
		tripSummary.addView(segmentSummary);
	}
}
