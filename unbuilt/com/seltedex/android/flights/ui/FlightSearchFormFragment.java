/*
 * The flight search form keeps two separate FlightSearch objects: one shared by the one-way and
 * round-trip tabs and one for multi-city, with formMode choosing which is shown, validated and
 * submitted. State comes from the saved bundle first, then a "search" intent extra, then defaults,
 * and is written back in onSaveInstanceState. Tab clicks, swipes and date-field taps go through
 * setFormMode and the date pickers. Picked dates return as EventBus events, received only between
 * onStart and onStop, and are written into both searches before the form views are repopulated.
 * onSearchClicked validates the active search and starts its search intent.
 */
package com.seltedex.android.flights.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.TripsService;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.analytics.AnalyticsDispatcher;
import app.analytics.events.EventProperties;
import com.seltedex.android.analytics.AnalyticsSearchLog;
import com.seltedex.android.calendar.CalendarPickerBuilder;
import com.seltedex.android.calendar.DatesChangedEvent;
import com.seltedex.android.calendar.SegmentDateEvent;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.flights.service.LocationService;
import com.seltedex.android.flights.util.FlightSearchCopier;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.flights.util.FlightSearchUtils.SearchKind;
import com.seltedex.android.ui.CalendarFragment;
import com.seltedex.android.ui.CalendarFragment.TabSelectionType;
import com.seltedex.android.ui.HipAutoCompleteTextView;
import com.seltedex.android.ui.FlightSearchFormTableLayout;
import com.seltedex.android.ui.TabGroup;
import com.seltedex.android.ui.TabGroupSwiper;

import app.base.TabSwipeHandler;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.CalendarUtils;
import app.util.ScreenUtils;
import com.seltedex.android.util.ValidationFailedException;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

/**
 * Fragment used to select the parameters for a new flight search; cities,
 * departure dates, etc.
 */
public class FlightSearchFormFragment extends Fragment implements TabSwipeHandler, FlightSearchFormTableLayout.FormTableListener {

    /**
     * Active tab; it also picks the search that validateSearch and onSearchClicked use. After
     * initialisation it changes only through setFormMode.
     */
    protected SearchFormMode formMode;
    /**
     * Backs both the one-way and round-trip tabs: one-way uses only its first leg, and round trip
     * also uses leg 1 as the return.
     */
    protected FlightSearch roundTripSearch;
    /**
     * Multi-city search, held apart from roundTripSearch so switching tabs keeps both sets of
     * entries.
     */
    protected FlightSearch multiCitySearch;
    /**
     * Root of the inflated form, set in onCreateView and passed to setFormMode by the swipe
     * handlers, which get no view argument.
     */
    protected ViewGroup container;

    /**
     * Chooses the tab to open for an incoming search; used only by setSearch.
     */
    private static final ImmutableMap<SearchKind, SearchFormMode> KIND_TO_MODE =
        ImmutableMap.of(SearchKind.ONEWAY, SearchFormMode.ONE_WAY,
                SearchKind.ROUNDTRIP, SearchFormMode.ROUND_TRIP,
                SearchKind.MULTICITY, SearchFormMode.MULTI_CITY);

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        final Activity activity = getActivity();
        final Intent intent = activity.getIntent();
        // Runs before onCreateView, which binds the searches set up here.
        initSearchState(savedState, intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes the onEventMainThread handlers below; onStop unregisters them, so date events
        // are handled only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initSearchState(Bundle savedState, Intent intent) {
        // A saved bundle wins over the intent, so a recreated fragment keeps the user's edits
        // instead of reloading the search it was opened with.
        if (savedState != null) {
            restoreState(savedState);
        } else if (intent.hasExtra("search") && intent.getParcelableExtra("search") instanceof FlightSearch) {
            loadSearchFromIntent(intent);
        } else {
            setDefaultSearch();
        }
    }

    private void restoreState(Bundle savedState) {
        // These keys must match the ones written in onSaveInstanceState. The enum is serialized by
        // constant name, so renaming a constant breaks restoring old state.
        formMode = (SearchFormMode) savedState.getSerializable("FlightSearchFormFragment.STATUS.FormMode");
        roundTripSearch = savedState.getParcelable("FlightSearchFormFragment.STATUS.RoundTripSearch");
        multiCitySearch = savedState.getParcelable("FlightSearchFormFragment.STATUS.MultiCitySearch");
    }

    private void loadSearchFromIntent(Intent intent) {
        final FlightSearch inputSearch = intent.getParcelableExtra("search");
        setSearch(inputSearch);
    }

    private void setSearch(FlightSearch inputSearch) {
        // Only the search that matches the incoming kind takes the input; the other tab gets a
        // fresh default, so neither field is left null.
        if (inputSearch.getSearchKind() == SearchKind.MULTICITY) {
            roundTripSearch = FlightSearchUtils.createDefaultRoundTripSearch();
            multiCitySearch = inputSearch.copy();
        } else {
            roundTripSearch = FlightSearchCopier.copy(inputSearch);
            multiCitySearch = FlightSearchUtils.createDefaultMultiCitySearch();
        }

        // ImmutableMap.get returns null for a kind it does not hold, which would leave formMode
        // null.
        formMode = KIND_TO_MODE.get(inputSearch.getSearchKind());
    }

    private void setDefaultSearch() {
        roundTripSearch = FlightSearchUtils.createDefaultRoundTripSearch();
        multiCitySearch = FlightSearchUtils.createDefaultMultiCitySearch();
        formMode = SearchFormMode.ROUND_TRIP;
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);

        savedState.putSerializable("FlightSearchFormFragment.STATUS.FormMode", formMode);
        savedState.putParcelable("FlightSearchFormFragment.STATUS.RoundTripSearch", roundTripSearch);
        savedState.putParcelable("FlightSearchFormFragment.STATUS.MultiCitySearch", multiCitySearch);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        final ViewGroup result = (ViewGroup) inflater.inflate(R.layout.fragment_flights_searchform, container, false);
        this.container = result;

        // Both forms are bound even though only one is visible at a time; showFormBody switches
        // between them.
        bindNonMultiCityForm(result);
        bindMultiCityForm(result);

        setupSubmitButtons(result);
        setupTabs(result);

        // This must come after setupTabs, because it selects a tab by index. getView() is still
        // null here, so only the tab, body visibility and return-tab fade take effect; the form
        // views are refreshed later, in onResume.
        setFormMode(formMode, result);

        return result;
    }

    private NonMultiCitySearchFormView getNonMultiCityFormView() {
        // Returns null before onCreateView has returned or after the view is destroyed, so callers
        // check getView first.
        return getView() == null ? null : (NonMultiCitySearchFormView) getView().findViewById(R.id.non_multicity_form_view);
    }

    private MultiCitySearchFormView getMultiCityFormView() {
        return getView() == null ? null : (MultiCitySearchFormView) getView().findViewById(R.id.multicity_form_view);
    }

    protected void setupTabs(View root) {
        final TabGroup tabGroup = (TabGroup) root.findViewById(R.id.flight_search_tab_group);
        final TabGroupSwiper tabGroupSwiper = (TabGroupSwiper) root.findViewById(R.id.tab_group_slider);

        // Tab ids are the enum ordinals, so the order of SearchFormMode must match the tab order;
        // onSwipeNext and onSwipePrevious rely on it.
        tabGroup.addTab(getString(R.string.label_one_way).toUpperCase(), "oneway", SearchFormMode.ONE_WAY.ordinal());
        tabGroup.addTab(getString(R.string.label_round_trip).toUpperCase(), "roundtrip", SearchFormMode.ROUND_TRIP.ordinal());
        tabGroup.addTab(getString(R.string.label_multi_city).toUpperCase(), "multicity", SearchFormMode.MULTI_CITY.ordinal());
        tabGroupSwiper.setEventHandler(this);

        final View oneWaybtn = tabGroup.getTabView(SearchFormMode.ONE_WAY.ordinal());
        final View roundTripBtn = tabGroup.getTabView(SearchFormMode.ROUND_TRIP.ordinal());
        final View multiCityBtn = tabGroup.getTabView(SearchFormMode.MULTI_CITY.ordinal());

        // The same tag strings as the addTab calls above, keyed by mode, for the shared click
        // listener.
        ImmutableMap<SearchFormMode, String> mode2TabID = ImmutableMap.of(
                SearchFormMode.ONE_WAY, "oneway",
                SearchFormMode.ROUND_TRIP, "roundtrip",
                SearchFormMode.MULTI_CITY, "multicity");

        final TabClickListener listener = new TabClickListener(this, mode2TabID, root);
        oneWaybtn   .setOnClickListener(listener);
        roundTripBtn.setOnClickListener(listener);
        multiCityBtn.setOnClickListener(listener);
    }

    protected void bindNonMultiCityForm(View root) {
        final NonMultiCitySearchFormView view = (NonMultiCitySearchFormView) root.findViewById(R.id.non_multicity_form_view);
        view.bindSearch(roundTripSearch, this);
    }

    protected void bindMultiCityForm(View root) {
        final MultiCitySearchFormView view = (MultiCitySearchFormView) root.findViewById(R.id.multicity_form_view);
        view.bindSearch(multiCitySearch, this);
    }

    protected void setupSubmitButtons(ViewGroup root) {
        final View tabletSubmitBtn = root.findViewById(R.id.btn_flights_submit);
        final View phoneSubmitBtn  = root.findViewById(R.id.btn_inline_submit);
        final View mcPhoneSubmitBtn = root.findViewById(R.id.btn_mc_inline_submit);
        // One listener serves every submit button, so each variant ends in onSearchClicked.
        final SubmitClickListener listener = new SubmitClickListener(this);

        // The phone button is used without a null check. The tablet and multi-city buttons are
        // null-checked, so a layout may leave those two out.
        phoneSubmitBtn.setOnClickListener(listener);
        if (mcPhoneSubmitBtn != null) mcPhoneSubmitBtn.setOnClickListener(listener);
        if (tabletSubmitBtn != null) {
            tabletSubmitBtn.setOnClickListener(listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume rebinds both forms from the searches, after they are refreshed, so changes
        // made while another activity was in front are shown.
        requestFocusDummy();
        updateCalendarLabels();
        refreshSearches();
        bindNonMultiCityForm(getView());
        bindMultiCityForm(getView());
    }

    private void requestFocusDummy() {
        if (getView() != null) {
            // Moves focus onto the activity's focusdummy view and away from the form fields. The
            // getView check only skips this before the fragment has a view.
            getActivity().findViewById(R.id.focusdummy).requestFocus();
        }
    }

    private void updateCalendarLabels() {
        final FragmentManager manager = getFragmentManager();
        // The calendar fragment may be absent from the activity, hence the null check.
        final CalendarFragment f = (CalendarFragment) manager.findFragmentById(R.id.fragment_calendar);

        if (f != null) {
            f.setTabLabels(getString(R.string.label_depart_date), getString(R.string.label_return_date));
        }
    }

    private void refreshSearches() {
        roundTripSearch.refresh();
        multiCitySearch.refresh();
    }

    public void setOrigin(String origin, int segmentIndex) {
        // A segmentIndex below 1 (0, or -1 for no particular leg) also changes the round-trip
        // search, and the origin is mirrored as the return leg's destination. For example, index 0
        // with "A" sets leg 0's origin to A and leg 1's destination to A. A negative index writes
        // multi-city leg 0; an index of 1 or more touches only the multi-city search.
        if (segmentIndex < 1) {
            roundTripSearch.getFirstSegment().setOrigin(origin);
            roundTripSearch.getSegmentAt(1).setDestination(origin);
        }
        if (segmentIndex >= 0)
            multiCitySearch.getSegmentAt(segmentIndex).setOrigin(origin);
        else
            multiCitySearch.getFirstSegment().setOrigin(origin);
    }

    public void setDestination(String destination, int segmentIndex) {
        // Follows the same index rules as setOrigin; here the destination becomes the return leg's
        // origin.
        if (segmentIndex < 1) {
            roundTripSearch.getFirstSegment().setDestination(destination);
            roundTripSearch.getSegmentAt(1).setOrigin(destination);
        }
        if (segmentIndex >= 0)
            multiCitySearch.getSegmentAt(segmentIndex).setDestination(destination);
        else
            multiCitySearch.getFirstSegment().setDestination(destination);
    }

    protected void selectTab(int tabIndex, View root) {
        final TabGroup tabGroup = (TabGroup) root.findViewById(R.id.flight_search_tab_group);
        tabGroup.selectTab(tabIndex);
    }

    protected synchronized void setFormMode(SearchFormMode mode, View root) {
        this.formMode = mode;

        requestFocusDummy();

        // The tab index is the mode's ordinal, matching the ids given in setupTabs.
        selectTab(mode.ordinal(), root);
        showFormBody(root, mode);

        final View returnTab = root.findViewById(R.id.return_tab);
        // One-way dims the return tab to 25% over 250 ms instead of hiding it, because tapping it
        // still works and switches to round trip. Multi-city leaves the alpha as the previous mode
        // set it.
        if (mode == SearchFormMode.ONE_WAY) {
            returnTab.animate().alpha(0.25f).setDuration(250).start();
        } else if (mode == SearchFormMode.ROUND_TRIP) {
            returnTab.animate().alpha(1.0f).setDuration(250).start();
        }

        // Handles the form swap and tablet resizing; this is skipped while getView() is null.
        updateResultsForMode(mode);
    }

    private void showFormBody(View root, SearchFormMode mode) {
        final LinearLayout mcBody = (LinearLayout) root.findViewById(R.id.multi_city_body);
        final LinearLayout roundTripBody = (LinearLayout) root.findViewById(R.id.non_multi_city_body);

        if (mode == SearchFormMode.MULTI_CITY) {
            mcBody.setVisibility(View.VISIBLE);
            roundTripBody.setVisibility(View.GONE);
        } else {
            mcBody.setVisibility(View.GONE);
            roundTripBody.setVisibility(View.VISIBLE);
        }
    }

    protected void onSearchClicked() {
        final BaseActivity activity = (BaseActivity) getActivity();

        EventProperties trackingParams = null;
        Intent intent = null;
        try {
            validateSearch();
            // formMode picks both the search and its intent and tracking pair. One-way uses the
            // round-trip search's one-way variants, so its return leg is ignored.
            if (formMode == SearchFormMode.MULTI_CITY) {
                intent = multiCitySearch.createSearchIntent(activity);
                trackingParams = multiCitySearch.getTrackingParams();
            } else if (formMode == SearchFormMode.ONE_WAY) {
                intent = roundTripSearch.createOneWaySearchIntent(activity);
                trackingParams = roundTripSearch.getOneWayTrackingParams();
            } else { // RoundTrip
                intent = roundTripSearch.createSearchIntent(activity);
                trackingParams = roundTripSearch.getTrackingParams();
            }

            // When there is no default trip, a diagnostic event is sent first. The same
            // trackingParams object is reused, so user_id and source also end up in the
            // flightsearch event below.
            if (TripsService.getDefaultTrip() == null) {
                trackingParams.put("user_id", SeltedexApplication.getUserId(activity));
                trackingParams.put("source", "FlightSearchFormFragment.onSearchClicked");
                AnalyticsHelper.Companion.trackEvent("searchservice_null_trip", trackingParams);
            }

            activity.startActivity(intent);

            // Tracking follows startActivity, so an exception from starting the activity skips
            // these three calls.
            AnalyticsHelper.Companion.trackEvent("flightsearch", trackingParams);
            AnalyticsSearchLog.log("flightsearch");
            AnalyticsDispatcher.dispatch();
        } catch (ValidationFailedException e) {
            activity.showToast(e.getErrorMessage());
            AnalyticsHelper.Companion.trackEvent("flightsearchform_validation_failed", "field", e.getField());
        }
    }

    private void validateSearch() throws ValidationFailedException {
        if (formMode == SearchFormMode.ONE_WAY) {
            validateOneWay();
        } else if (formMode == SearchFormMode.ROUND_TRIP) {
            validateRoundTrip();
        } else { // formMode == SearchFormMode.MULTI_CITY
            validateMultiCity();
        }
    }

    private void validateOneWay() throws ValidationFailedException {
        // Only the first leg is checked, so an incomplete return leg left in the shared search
        // does not block a one-way search.
        final List<SegmentDetail> segments = com.google.common.collect.Lists.newArrayList(roundTripSearch.getFirstSegment());
        validateSegments(segments);
    }

    private void validateRoundTrip() throws ValidationFailedException {
        final List<SegmentDetail> segments = roundTripSearch.getSegments();
        validateSegments(segments);
    }

    private void validateMultiCity() throws ValidationFailedException {
        final List<SegmentDetail> segments = multiCitySearch.getSegments();
        final int segsSize = segments.size();

        // drop empty trailing segments when the first one is filled in
        if (segsSize > 1 && !segments.get(0).isEmpty() && segments.get(segsSize - 1).isEmpty()) {
            for (int i = segsSize - 1; i > 0; --i) {
                if (segments.get(i).isEmpty()) {
                    segments.remove(i);
                } else {
                    break;
                }
            }
        }

        validateSegments(segments);
    }

    private void validateSegments(List<SegmentDetail> segments)
    throws ValidationFailedException {
        // Checking stops at the first gap, in the order origin, destination, date, so that order
        // decides which toast is shown. The field name is the check plus the leg index: a missing
        // date on the second leg gives "date1".
        for (int i = 0; i < segments.size(); ++i) {
            final SegmentDetail currentSeg = segments.get(i);

            if (Strings.isNullOrEmpty(currentSeg.getOrigin())) {
                final String field = "from" + i;
                throw new ValidationFailedException(field, R.string.toast_missing_departure);
            }
            if (Strings.isNullOrEmpty(currentSeg.getDestination())) {
                final String field = "to" + i;
                throw new ValidationFailedException(field, R.string.toast_missing_destination);
            }
            if (currentSeg.getDate() == null) {
                final String field = "date" + i;
                throw new ValidationFailedException(field, R.string.toast_missing_date);
            }
        }
    }

    public void onEventMainThread(DatesChangedEvent event) {
        // A range event carries no leg, so -1 is passed as the segment index.
        setDates(event.getDepartDate(), event.getReturnDate(), -1);
    }

    public void onEventMainThread(SegmentDateEvent event) {
        // The key must match the one put into the extras in showMultiCityDatePicker; without it
        // the index falls back to -1, as for range events.
        int segmentIndex = event.getExtras().getInt("FlightSearchFormFragment.EXTRA.SegmentIndex", -1);
        setDates(event.getDate(), null, segmentIndex);
    }

    public void setDates(Calendar departDate, Calendar returnDate, int segmentIndex) {
        // Dates are written into the searches first, and then both form views are repopulated from
        // them.
        applyDates(departDate, returnDate, segmentIndex);
        refreshFormViews();
    }

    private void refreshFormViews() {
        if (getView() != null) {
            // Both forms are repopulated whichever is visible, because applyDates writes into both
            // searches.
            getMultiCityFormView().populateSearch(multiCitySearch, this);
            getNonMultiCityFormView().populateSearch(roundTripSearch, this);
        }
    }

    private void applyDates(Calendar departDate, Calendar returnDate, int segmentIndex) {
        FlexibleDate depart = FlexibleDate.fromCalendar(departDate);
        FlexibleDate retrn;

        // A return date earlier than the new departure is replaced by the day after departure; for
        // example, a departure on day 10 with a return on day 8 gives a return on day 11. An equal
        // or later return is kept, and a null one is passed through unchanged.
        if (returnDate != null && returnDate.before(departDate)) {
            final Calendar newReturnCal = CalendarUtils.toCalendar(depart);
            newReturnCal.add(Calendar.DAY_OF_YEAR, 1);
            retrn = FlexibleDate.fromCalendar(newReturnCal);
        } else {
            retrn = FlexibleDate.fromCalendar(returnDate);
        }

        // Both searches receive the departure date so the tabs stay in step; only the round-trip
        // search takes the return date.
        roundTripSearch.setDates(depart, retrn, segmentIndex);
        multiCitySearch.setDate(depart, segmentIndex);
    }

    protected void onDateFieldClicked(TabSelectionType which, int segmentIndex) {
        // Date taps are routed by the active tab: multi-city by leg index, and the other two by
        // which date tab was tapped.
        if (formMode == SearchFormMode.MULTI_CITY) {
            showMultiCityDatePicker(segmentIndex);
        } else {
            showRoundTripDatePicker(which);
        }
    }

    private void showMultiCityDatePicker(int segmentIndex) {
        final BaseActivity activity = (BaseActivity) getActivity();
        final List<SegmentDetail> segments = multiCitySearch.getSegments();
        // segmentIndex must be a valid leg index, because get throws otherwise. The leg's current
        // date, if any, is preselected.
        final Calendar alreadySelected = CalendarUtils.toCalendarOrNull(segments.get(segmentIndex).getDate());
        // The other legs' dates go to the picker as otherDates. getSegmentCalendars removes the
        // current leg's own date from that list.
        final List<Calendar> disabledDates = getSegmentCalendars(segmentIndex);

        final Bundle extras = new Bundle();
        // This travels with the picker and comes back in the SegmentDateEvent, so the chosen date
        // lands on the leg that was tapped.
        extras.putInt("FlightSearchFormFragment.EXTRA.SegmentIndex", segmentIndex);

        CalendarPickerBuilder.forActivity(activity)
                             .selectedDate(alreadySelected)
                             .otherDates(disabledDates)
                             .extras(extras)
                             .launch();
        AnalyticsHelper.Companion.trackEvent("flightsearchform_fieldselected", "field", "multicity_date");
    }

    private void showRoundTripDatePicker(TabSelectionType which) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (formMode == SearchFormMode.ONE_WAY && which == TabSelectionType.END_DATE_TAB) {
            // selecting the return date while in 'one way' mode should flip to
            // 'round trip' mode
            setFormMode(SearchFormMode.ROUND_TRIP, getView());
            AnalyticsHelper.Companion.trackEvent("flightsearchform_fieldselected", "field", "return_date");
        } else {
            final SegmentDetail departSegment = roundTripSearch.getFirstSegment();
            final SegmentDetail returnSegment = roundTripSearch.getSegmentAt(1);
            final Calendar currentDepartDate = CalendarUtils.toCalendarOrNull(departSegment.getDate());
            Calendar currentRetnrDate = null;
            // A stored return date is preselected only when there is a departure date and the
            // return is not before it; otherwise the range opens with the departure alone.
            if (currentDepartDate != null && returnSegment != null && returnSegment.getDate() != null &&
                !returnSegment.getDate().before(currentDepartDate.getTime())) {
                currentRetnrDate = CalendarUtils.toCalendar(returnSegment.getDate());
            }

            // One-way reaches this point only through the start tab, so a single date is picked.
            if (formMode == SearchFormMode.ONE_WAY) {
                CalendarPickerBuilder.forActivity(activity).selectedDate(currentDepartDate).launch();
            } else {
                CalendarPickerBuilder.forActivity(activity)
                                     .dateRange(currentDepartDate, currentRetnrDate, which)
                                     .launch();
            }
            if (which == TabSelectionType.START_DATE_TAB) {
                AnalyticsHelper.Companion.trackEvent("flightsearchform_fieldselected", "field", "departure_date");
            } else {
                AnalyticsHelper.Companion.trackEvent("flightsearchform_fieldselected", "field", "return_date");
            }
        }
    }

    protected void onLocationSelected(HipAutoCompleteTextView tv, int index, Context context, boolean origin) {
        // index is the position in the dropdown's adapter. The item's string form is sent to
        // LocationService together with a flag that is true for an origin and false for a
        // destination.
        final Object item = tv.getAdapter().getItem(index);
        if (item != null) {
            final Intent locationServiceIntent = new Intent(context, LocationService.class);
            locationServiceIntent.putExtra("com.seltedex.android.extra.LOCATION", item.toString());
            locationServiceIntent.putExtra("com.seltedex.android.extra.TYPE", origin);
            context.startService(locationServiceIntent);
        }

        // Puts the cursor at the start of the text and hides the keyboard, whether or not an item
        // was found.
        tv.setSelection(0);
        AndroidUtils.hideKeyboard(tv);
    }

    private void updateResultsForMode(SearchFormMode mode) {
        if (getView() != null) {
            refreshFormViews();

            if (mode == SearchFormMode.MULTI_CITY) {
                // Only a tablet hosted by FlightResultsActivity resizes the form: taller for the
                // multi-city leg list, shorter otherwise.
                if (ScreenUtils.isTablet() && getActivity() instanceof FlightResultsActivity) {
                    ((FlightResultsActivity) getActivity()).setTallSearchForm();
                }
                getMultiCityFormView().show();
                getNonMultiCityFormView().hide();
            } else {
                if (ScreenUtils.isTablet() && getActivity() instanceof FlightResultsActivity) {
                    ((FlightResultsActivity) getActivity()).setShortSearchForm();
                }
                getNonMultiCityFormView().show();
                getMultiCityFormView().hide();
            }
        }
    }

    protected List<Calendar> getSegmentCalendars(int index) {
    	// list.remove(Object) drops only the first entry equal to the current leg's date, as
    	// judged by Calendar.equals. If two legs share a date, it stays in the list once: legs on
    	// days 3, 5 and 5 with index 1 give [3, 5].
    	final List<Calendar> result = multiCitySearch.getSegmentDates();
    	final Calendar currentSegCal = CalendarUtils.toCalendarOrNull(multiCitySearch.getSegmentAt(index).getDate());
    	if (currentSegCal != null) {
    		result.remove(currentSegCal);
    	}
    	return result;
    }

    @Override
    public void onSegmentsChanged() {
        getMultiCityFormView().populateSearch(multiCitySearch, this);
    }

    /**
     * Cabin is a shared setting, written to both searches so switching tabs keeps it;
     * setPassengerCount does the same for the adult count.
     */
    public void setCabinClass(String cabinClass) {
        multiCitySearch.setCabin(cabinClass);
        roundTripSearch.setCabin(cabinClass);
    }

    public void setPassengerCount(int arg) {
        multiCitySearch.setAdults(arg);
        roundTripSearch.setAdults(arg);
    }

    @Override
    public void onSwipeNext() {
        final Activity activity = getActivity();
        // The tab group is looked up in the activity rather than in container, and the swipe is
        // ignored when it is missing.
        final TabGroup tabGroup = (TabGroup) activity.findViewById(R.id.flight_search_tab_group);
        if (tabGroup != null) {
            final int selectedIndex = tabGroup.getCurrentTabIndex();
            // This depends on each tab index equalling a SearchFormMode ordinal; a swipe on the
            // last tab does nothing.
            if (selectedIndex != tabGroup.getTabCount() - 1) {
                final SearchFormMode nextMode = SearchFormMode.values()[selectedIndex + 1];
                setFormMode(nextMode, container);
            }
        }
    }

    @Override
    public void onSwipePrevious() {
        final Activity activity = getActivity();
        final TabGroup tabGroup = (TabGroup) activity.findViewById(R.id.flight_search_tab_group);
        if (tabGroup != null) {
            int selectedIndex = tabGroup.getCurrentTabIndex();
            // A swipe on the first tab does nothing; otherwise the previous ordinal picks the
            // mode.
            if (selectedIndex != 0) {
                selectedIndex--;
                final SearchFormMode nextMode = SearchFormMode.values()[selectedIndex];
                setFormMode(nextMode, container);
            }
        }
    }

    /**
     * The swipe handlers index values() by tab position, and restoreState reads the enum back by
     * name, so constants cannot be reordered or renamed without side effects.
     */
    public enum SearchFormMode {
        ONE_WAY,
        ROUND_TRIP,
        MULTI_CITY,
    }
}
