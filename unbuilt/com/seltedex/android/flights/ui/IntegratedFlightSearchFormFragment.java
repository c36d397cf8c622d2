/*
 * Opens the search form's date picking in a calendar fragment embedded in the results screen,
 * rather than launching a separate picker. Form state, binding, validation and submit come from
 * FlightSearchFormFragment. onCreateView sets up the views in its own order, and the static
 * calendarOpen flag records whether the embedded calendar has been opened since the last view was
 * built. Date taps reach onDateFieldClicked, which fills the embedded calendar's options for the
 * current mode, shows it and then calls its onShown.
 */
package com.seltedex.android.flights.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.calendar.CalendarPickerBuilder;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.ui.CalendarFragment;
import com.seltedex.android.ui.CalendarFragment.TabSelectionType;
import com.seltedex.android.util.ActivityToast;
import com.seltedex.android.util.CalendarUtils;

import java.util.Calendar;
import java.util.List;

public class IntegratedFlightSearchFormFragment extends FlightSearchFormFragment {
    /**
     * Static, so this flag is shared by every instance and stays set after the fragment is gone;
     * onCreateView clears it.
     */
    public static boolean calendarOpen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup result = (ViewGroup) inflater.inflate(R.layout.fragment_flights_integrated_search_form, container, false);
        this.container = result;

        // Sets up the tabs before binding the forms; setFormMode still runs last, once all views
        // exist.
        setupTabs(result);
        bindNonMultiCityForm(result);
        bindMultiCityForm(result);
        setupSubmitButtons(result);

        setFormMode(formMode, result);
        // Cleared after setFormMode, so a freshly built form starts with the calendar counted as
        // closed.
        calendarOpen = false;

        return result;
    }

    @Override
    protected void onDateFieldClicked(TabSelectionType which, int segmentIndex) {
        // Set before the calendar lookup, so the flag is true even when no embedded calendar is
        // found.
        calendarOpen = true;
        // The cast requires the host to be a FlightResultsActivity; any other host throws
        // ClassCastException here.
        final FlightResultsActivity activity = (FlightResultsActivity) getActivity();
        final FragmentManager manager = getActivity().getSupportFragmentManager();
        // Null when the layout has no embedded calendar; then only the flag and the toast take
        // effect.
        final CalendarFragment f = (CalendarFragment) manager.findFragmentById(R.id.integrated_fragment_calendar);
        if (f != null)  {
            if (formMode == SearchFormMode.MULTI_CITY) {
                showMultiCityCalendar(segmentIndex, f, activity);
            } else {
                showRoundTripCalendar(which, f, activity);
            }
            // The show is committed and run at once, so the fragment is visible before onShown is
            // called.
            manager.beginTransaction().show(f).commit();
            manager.executePendingTransactions();
            f.onShown(activity);
        }

        // The toast is shown even when there is no embedded calendar.
        final String toast = getString(R.string.activity_label_select_travel_dates);
        ActivityToast.show(getActivity(), toast);
    }

    /**
     * Unlike the parent's showMultiCityDatePicker, this does not launch anything; it only builds
     * the options and hands them to the embedded fragment.
     */
    private void showMultiCityCalendar(int segmentIndex, CalendarFragment f, BaseActivity activity) {
        final List<SegmentDetail> segments = multiCitySearch.getSegments();
        // segmentIndex must be a valid multi-city leg index, or get throws
        // IndexOutOfBoundsException.
        final Calendar alreadySelected = CalendarUtils.toCalendarOrNull(segments.get(segmentIndex).getDate());
        final List<Calendar> disabledDates = getSegmentCalendars(segmentIndex);

        final Bundle extras = new Bundle();
        // Same key the parent reads in its SegmentDateEvent handler, so a picked date can be
        // matched back to this leg.
        extras.putInt("FlightSearchFormFragment.EXTRA.SegmentIndex", segmentIndex);

        final CalendarPickerBuilder builder = CalendarPickerBuilder.forActivity(activity)
                                               .selectedDate(alreadySelected)
                                               .otherDates(disabledDates)
                                               .extras(extras);
        // Only sets the options; the caller shows the fragment afterwards.
        f.setOptions(builder.build());
        AnalyticsHelper.Companion.trackEvent("flightsearchform_fieldselected", "field", "multicity_date");
    }

    private void showRoundTripCalendar(TabSelectionType which, CalendarFragment f,
                                       BaseActivity activity) {
        if (formMode == SearchFormMode.ONE_WAY && which == TabSelectionType.END_DATE_TAB) {
            // selecting the return date while in 'one way' mode should flip to
            // 'round trip' mode.
            setFormMode(SearchFormMode.ROUND_TRIP, getView());
            // After setFormMode the mode is ROUND_TRIP, so this second call takes the else branch
            // and recurses only once. Unlike the parent, the calendar then opens as a range with
            // the return tab active.
            showRoundTripCalendar(which, f, activity);
        } else {
            final SegmentDetail departSegment = roundTripSearch.getFirstSegment();
            final SegmentDetail returnSegment = roundTripSearch.getSegmentAt(1);
            final Calendar currentDepartDate = CalendarUtils.toCalendarOrNull(departSegment.getDate());
            Calendar currentRetnrDate = null;
            // For example, a departure on 10 March and a return on 8 March leave currentRetnrDate
            // null, so only the start of the range is preset.
            if (currentDepartDate != null && returnSegment != null && returnSegment.getDate() != null &&
                    !returnSegment.getDate().before(currentDepartDate.getTime())) {
                currentRetnrDate = CalendarUtils.toCalendar(returnSegment.getDate());
            }

            if (formMode == SearchFormMode.ONE_WAY) {
                // One-way shows a single selected date, the departure, with no range.
                f.setOptions(CalendarPickerBuilder.forActivity(activity)
                                                  .selectedDate(currentDepartDate)
                                                  .build());
            } else {
                // which picks the tab of the range that the calendar starts on.
                f.setOptions(CalendarPickerBuilder.forActivity(activity)
                                                  .dateRange(currentDepartDate, currentRetnrDate, which)
                                                  .build());
            }
            if (which == TabSelectionType.START_DATE_TAB) {
                AnalyticsHelper.Companion.trackEvent("flightsearchform_fieldselected", "field", "departure_date");
            } else {
                AnalyticsHelper.Companion.trackEvent("flightsearchform_fieldselected", "field", "return_date");
            }
        }
    }
}
