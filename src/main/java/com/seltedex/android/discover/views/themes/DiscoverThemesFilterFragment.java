/*
 * Edits discover-theme filters. Filters, fare bounds, currency, destinations and a loading status
 * are read from the arguments and bound to switches, a price seek bar, trip length and time frame
 * pickers, a holiday filter, and a two-tab flexible/exact date area. User changes are written back
 * into the shared Filters object. Listener classes receive this fragment and reach its state
 * through the static accessors at the end, and picker screens return through onActivityResult,
 * which stores the new values and refreshes the labels. The Filters changed flag doubles as the
 * flexible-dates mode: setExactDatesVisible writes it, and hasMissingDates and onCreateView read
 * it. applyFare and applyLoadingState redraw the price area.
 */
package com.seltedex.android.discover.views.themes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.Constants;
import com.seltedex.android.R;
import com.seltedex.android.calendars.CalendarPickerActivity;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.Destination;
import com.seltedex.android.discover.datatypes.Filters;
import com.seltedex.android.discover.viewmodels.DiscoverThemesViewModel;
import com.seltedex.android.discover.views.DiscoverHolidayFilter;
import com.seltedex.android.ui.CalendarFragment;
import com.seltedex.android.ui.TabGroup;
import com.seltedex.android.ui.TabGroupSwiper;
import com.seltedex.android.util.CalendarUtils;

import app.analytics.events.AnalyticsHelper;
import app.base.BaseFragment;
import app.base.TabSwipeHandler;
import app.discover.model.HolidayInfo;
import app.discover.themes.filters.DateRangeFormatter;
import app.discover.themes.filters.DiscoverThemesFragment;
import app.discover.themes.filters.DoneClickListener;
import app.discover.themes.filters.DurationPickerDialogFragment;
import app.discover.themes.filters.FareLoadCallback;
import app.discover.themes.filters.FlexibilitySwitchListener;
import app.discover.themes.filters.NonstopSwitchListener;
import app.discover.themes.filters.PriceSeekBarListener;
import app.discover.themes.filters.TabClickListener;
import app.discover.themes.filters.TimeFrameClickListener;
import app.discover.themes.filters.TripLengthClickListener;
import app.discover.themes.filters.WeekendsSwitchListener;
import app.util.AppDateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DiscoverThemesFilterFragment extends BaseFragment implements
        DiscoverHolidayFilter.OnHolidaySelectedListener,
        FixedDatePickerView.TabSelectionListener, TabSwipeHandler {

    /**
     * Order matters: the ordinals match the tab indices, FLEXIBLE 0 and EXACT 1, which swipe
     * navigation and selectTab rely on.
     */
    public enum Tabs {
        FLEXIBLE,
        EXACT
    }

    public TextView tripLengthText;
    public TextView tripTimeFrameText;
    public TextView maxPriceText;
    public TextView minPriceText;
    public TextView detailPriceText;
    public SeekBar priceSeekBar;
    public FixedDatePickerView fixedDatePicker;
    public TabGroup tabGroup;
    public Switch nonstopSwitch;
    public Switch flexibilitySwitch;
    public Switch weekendsOnlySwitch;
    public View maxPriceProgressBar;
    public View minPriceProgressBar;
    public DiscoverHolidayFilter holidayFilter;

    public View doneButton;
    public View rootView;
    public View timeFrameSpinner;
    public ViewGroup tripLengthSpinner;
    /**
     * Optional; while it is null the reset menu item leaves the filters unchanged.
     */
    public DiscoverThemesFilterFragment.FilterListener filterListener;
    public Filters filters;
    public CharSequence title;
    /**
     * Kept so that applyFare can redraw the price area under the last known status.
     */
    public Constants.NetworkStatus loadingStatus;

    /**
     * Bounds of the price seek bar; they stay 0 when no fare argument was given.
     */
    public int minFare;
    public int maxFare;
    public Currency currency;

    /**
     * Packs every input into the arguments bundle under fixed keys that onCreateView reads back;
     * destinations must be an ArrayList because of the cast.
     */
    public static DiscoverThemesFilterFragment newInstance(Filters filters,
                                                           DiscoverThemesViewModel.Fare fare, Currency currency,
                                                           List<Destination> destinations,
                                                           Constants.NetworkStatus loadingStatus) {
        DiscoverThemesFilterFragment fragment = new DiscoverThemesFilterFragment();
        Bundle args = new Bundle();
        args.putParcelable("DiscoverThemesFilterFragment.filters", filters);
        args.putParcelable("DiscoverThemesFilterFragment.currency", currency);
        args.putParcelable("DiscoverThemesFilterFragment.fare", fare);
        args.putParcelableArrayList("DiscoverThemesFilterFragment.destination", (ArrayList<Destination>) destinations);
        args.putSerializable("DiscoverThemesFilterFragment.loadingStatus", loadingStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Time frame picker result: the start and end months become the reference and base dates,
        // the returned label is shown, and the changed flag is set.
        if (requestCode == DateRangeFormatter.requestCode) {
            String navText = data.getStringExtra(DateRangeFormatter.monthsKey);
            Calendar refDate = (Calendar) data.getSerializableExtra(DateRangeFormatter.startMonthKey);
            Calendar baseDate = (Calendar) data.getSerializableExtra(DateRangeFormatter.endMonthKey);
            filters.setChanged(true);
            filters.setReferenceDate(refDate);
            filters.setBaseDate(baseDate);
            setTimeFrameText(navText);

            // The event records both dates as Calendar.toString values joined by a dash.
            AnalyticsHelper.Companion.trackEvent("discover_themes_editseason", "newly_selected_month_shortnames",
                    refDate.toString() + "-" + baseDate.toString());
        } else if (requestCode == DurationPickerDialogFragment.REQUEST_CODE) {
            // Trip length picker result: each bound defaults to 0 when missing, and the returned
            // label is shown as is.
            String navText = data.getStringExtra(DurationPickerDialogFragment.KEY_DURATIONS_STRING);
            int minStops = data.getIntExtra(DurationPickerDialogFragment.KEY_MIN_DURATION, 0);
            int maxStops = data.getIntExtra(DurationPickerDialogFragment.KEY_MAX_DURATION, 0);
            filters.setChanged(true);
            filters.setMaxStops(minStops);
            filters.setMinStops(maxStops);
            setTripLengthText(navText);

            AnalyticsHelper.Companion.trackEvent("discover_themes_editseason", "newly_selected_durations",
                    minStops + "-" + maxStops);
        } else {
            // Request code 3000 is the one onTabSelected uses, and the dates are read back under
            // the keys it wrote; a result other than OK, or null data, leaves the filters alone.
            if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Calendar depDate =
                            (Calendar) data.getSerializableExtra("extra_first_date");
                    Calendar retDate =
                            (Calendar) data.getSerializableExtra("extra_second_date");
                    applyDates(depDate, retDate, false);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the reset item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.discover_theme_filter_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view references are looked up before the arguments are read; later methods use these
        // fields directly.
        rootView = inflater.inflate(R.layout.fragment_theme_filters, container, false);
        tripLengthSpinner = (ViewGroup) rootView.findViewById(R.id.trip_length_spinner);
        timeFrameSpinner = rootView.findViewById(R.id.time_frame_spinner);
        doneButton = rootView.findViewById(R.id.done_button);
        tripLengthText = (TextView) rootView.findViewById(R.id.trip_length_text);
        tripTimeFrameText = (TextView) rootView.findViewById(R.id.trip_time_frame_text);
        priceSeekBar = (SeekBar) rootView.findViewById(R.id.price_filter_seek_bar);
        minPriceText = (TextView) rootView.findViewById(R.id.min_price);
        maxPriceText = (TextView) rootView.findViewById(R.id.max_price);
        detailPriceText = (TextView) rootView.findViewById(R.id.detail_price);
        fixedDatePicker = (FixedDatePickerView) rootView.findViewById(R.id.fixed_dates_picker);
        nonstopSwitch = (Switch) rootView.findViewById(R.id.nonstop_switch);
        flexibilitySwitch = (Switch) rootView.findViewById(R.id.flexibility_switch);
        weekendsOnlySwitch = (Switch) rootView.findViewById(R.id.weekends_only);
        minPriceProgressBar = rootView.findViewById(R.id.min_price_progress_bar);
        maxPriceProgressBar = rootView.findViewById(R.id.max_price_progress_bar);
        holidayFilter = (DiscoverHolidayFilter) rootView.findViewById(R.id.holidays);
        holidayFilter.setOnClickListener(this);

        // Saved so that onDestroy can restore the title that updateTitleForDestinations replaces.
        title = activity.getTitleText();

        // Arguments are read before any binding, because bindFilters and the price area depend on
        // filters, currency and fares.
        Bundle args = getArguments();
        currency = args.getParcelable("DiscoverThemesFilterFragment.currency");
        filters = args.getParcelable("DiscoverThemesFilterFragment.filters");
        loadingStatus = (Constants.NetworkStatus) args.getSerializable("DiscoverThemesFilterFragment.loadingStatus");
        DiscoverThemesViewModel.Fare fare = args.getParcelable("DiscoverThemesFilterFragment.fare");
        // Without a fare argument, minFare and maxFare keep their default of 0.
        if (fare != null) {
            minFare = fare.getMin();
            maxFare = fare.getMax();
        }
        List<Destination> destinations = args.getParcelableArrayList("DiscoverThemesFilterFragment.destination");
        updateTitleForDestinations(destinations);

        doneButton.setOnClickListener(createDoneClickListener());
        priceSeekBar.setOnSeekBarChangeListener(createPriceSeekBarListener());
        tripLengthSpinner.setOnClickListener(createTripLengthClickListener());
        timeFrameSpinner.setOnClickListener(createTimeFrameClickListener());
        setUpTabs(rootView);
        bindNonstopListener(nonstopSwitch);
        bindFlexibilityListener(flexibilitySwitch);
        bindWeekendsListener(weekendsOnlySwitch);
        bindFilters(filters);
        // A true changed flag selects the flexible tab, a false one the exact tab.
        setExactDatesVisible(rootView, filters.isChanged());

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the title saved in onCreateView and resets the action bar once the fragment
        // goes away.
        activity.setTitle(title);
        activity.resetActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Reset replaces the filters with the listener's defaults and rebinds every control; the
        // item is reported as handled even without a listener.
        if (id == R.id.menu_reset) {
            if (filterListener != null) {
                filters = filterListener.getDefaultFilters();
                bindFilters(filters);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar hookup is redone after returning from a picker
        // screen.
        requestFares();
    }

    @Override
    public void updateActionBar() {
        activity.hideBottomNav();
    }

    public final View.OnClickListener createTimeFrameClickListener() {
        return new TimeFrameClickListener(this, this);
    }

    public final View.OnClickListener createDoneClickListener() {
        return new DoneClickListener(this);
    }

    public View.OnClickListener createTripLengthClickListener() {
        return new TripLengthClickListener(this, this);
    }

    public SeekBar.OnSeekBarChangeListener createPriceSeekBarListener() {
        return new PriceSeekBarListener(this);
    }

    public final void updateTimeFrameText() {
        // If either month bound is unset, the default range label is shown instead of a formatted
        // range.
        if (filters.getReferenceDate() == null || filters.getBaseDate() == null) {
            tripTimeFrameText.setText(DiscoverThemesFragment.getDefaultMonthRange());
        } else {
            tripTimeFrameText.setText(DateRangeFormatter.
                    formatRange(filters.getReferenceDate(), filters.getBaseDate()));
        }
    }

    public final void requestFares() {
        // Without an activity or toolbar nothing changes; otherwise navigation clicks go to a
        // FareLoadCallback holding this fragment, and the options menu is disabled.
        if (activity != null && activity.getToolbar() != null) {
            activity.setNavigationClickListener(new FareLoadCallback(this));
            activity.setOptionsMenuEnabled(false);
        }
    }

    public final void updateTripLengthText() {
        // Both bounds must be non-zero to show a formatted range; a 0 in either shows the "any"
        // string.
        if (filters.getMaxStops() != 0 &&
                filters.getMinStops() != 0) {
            tripLengthText.setText(DurationPickerDialogFragment.formatDurationRange(
                    filters.getMaxStops(),
                    filters.getMinStops()));
        } else {
            tripLengthText.setText(activity.getString(R.string.any));
        }
    }

    public final boolean hasMissingDates() {
        // Dates count as missing only in exact mode (changed flag false) with a start or end date
        // unset; in flexible mode this is always false.
        return !filters.isChanged() &&
                (filters.getStartDate() == null || filters.getEndDate() == null);
    }

    @Override
    public void onSwipePrevious() {
        if (tabGroup != null) {
            int index = tabGroup.getCurrentTabIndex();
            // Already on the first tab, so a swipe back does nothing.
            if (index == 0) {
                return;
            }
            index--;
            // The index maps to a tab through enum order, so swiping back from index 1 gives
            // FLEXIBLE.
            onTabChanged(Tabs.values()[index]);
        }
    }

    @Override
    public void onSwipeNext() {
        if (tabGroup != null) {
            int index = tabGroup.getCurrentTabIndex();
            // Already on the last tab, so a swipe forward does nothing.
            if (index == tabGroup.getTabCount() - 1) {
                return;
            }
            index++;
            onTabChanged(Tabs.values()[index]);
        }
    }

    public void applyFare(DiscoverThemesViewModel.Fare fare) {
        maxFare = fare.getMax();
        minFare = fare.getMin();
        currency = fare.getCurrency();
        // Uses the stored loadingStatus, so a new status must first be set through
        // setLoadingStatus to take effect here.
        applyLoadingState(loadingStatus, minFare, maxFare, currency, filters);
    }

    public final void setTripLengthEnabled(boolean isEnabled) {
        TextView label = (TextView) tripLengthSpinner.findViewById(R.id.trip_label);
        TextView value = (TextView) tripLengthSpinner.findViewById(R.id.trip_length_text);
        // Label and value colours follow the enabled state, and the spinner itself is disabled
        // with them so it stops responding to taps.
        label.setTextColor(ContextCompat.getColor(getContext(),
                isEnabled ? R.color.blueGray : R.color.lighter_gray));
        value.setTextColor(ContextCompat.getColor(getContext(),
                isEnabled ? R.color.hipBlue : R.color.lightBlue));
        tripLengthSpinner.setEnabled(isEnabled);
    }

    public final void bindNonstopListener(Switch nonstop) {
        nonstop.setOnCheckedChangeListener(new NonstopSwitchListener(this));
    }

    public void updateTitleForDestinations(List<Destination> destinations) {
        // The title shows the destination count, formatted into the string resource.
        activity.setTitle(activity.getString(R.string.discover_theme_number_destinations, destinations.size()));
    }

    public final void bindWeekendsListener(Switch weekends) {
        weekends.setOnCheckedChangeListener(new WeekendsSwitchListener(this));
    }

    public void setUpTabs(View rootView) {
        tabGroup = (TabGroup) rootView.findViewById(R.id.filter_search_group);
        TabGroupSwiper flightTabGroupSwiper = (TabGroupSwiper) rootView.findViewById(R.id.tab_group_slider);

        // Tabs are added in enum order, so each tab index equals its Tabs ordinal; getTabView
        // below relies on this.
        tabGroup.addTab(activity.getString(R.string.im_flexible).toUpperCase(),
                null, Tabs.FLEXIBLE);
        tabGroup.addTab(activity.getString(R.string.i_know_my_dates).toUpperCase(),
                null, Tabs.EXACT);

        // Swipes on the slider are handled by this fragment through its TabSwipeHandler methods.
        flightTabGroupSwiper.setEventHandler(this);

        View tabFlexible = tabGroup.getTabView(Tabs.FLEXIBLE.ordinal());
        View tabExact = tabGroup.getTabView(Tabs.EXACT.ordinal());
        // One shared listener handles both tabs.
        View.OnClickListener tabClickListener = new TabClickListener(this);
        tabFlexible.setOnClickListener(tabClickListener);
        tabExact.setOnClickListener(tabClickListener);
    }

    public void setLoadingStatus(Constants.NetworkStatus loadingStatus) {
        // Only stores the status; the price area changes on the next applyFare or bindFilters.
        this.loadingStatus = loadingStatus;
    }

    public final void setTripLengthText(String lengthText) {
        // The null check covers calls that arrive before onCreateView has found the views.
        if (tripLengthText != null) {
            tripLengthText.setText(lengthText);
        }
    }

    public final void setTimeFrameText(String timeFrameText) {
        if (tripTimeFrameText != null) {
            tripTimeFrameText.setText(timeFrameText);
        }
    }

    public final void bindFlexibilityListener(Switch flexibility) {
        flexibility.setOnCheckedChangeListener(new FlexibilitySwitchListener(this));
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public final void bindFilters(Filters filters) {
        // Every control is refreshed from the given filters; the two date bounds go to both the
        // holiday filter and the fixed date picker.
        nonstopSwitch.setChecked(filters.isDirectOnly());
        flexibilitySwitch.setChecked(filters.isPending());
        weekendsOnlySwitch.setChecked(filters.isVisible());
        updateTripLengthText();
        updateTimeFrameText();
        holidayFilter.setDateRange(filters.getStartDate(), filters.getEndDate());

        // This fragment is the picker's tab selection listener, so tapping a date tab reaches
        // onTabSelected and opens the calendar.
        fixedDatePicker.setDatesWithListener(
                filters.getStartDate(), filters.getEndDate(), this);
        setExactDatesVisible(rootView, filters.isChanged());
        // Redraws the price area with the current fares and status.
        applyLoadingState(loadingStatus, minFare, maxFare, currency, filters);
    }

    public void applyLoadingState(Constants.NetworkStatus loadingStatus, int minFare, int maxFare, Currency currency,
                                  Filters filters) {
        // All four values are stored first, so later calls such as applyFare see them.
        this.minFare = minFare;
        this.maxFare = maxFare;
        this.currency = currency;
        this.loadingStatus = loadingStatus;
        // While loading, the price labels are swapped for progress bars and the seek bar is
        // disabled; any other status restores them and recomputes the range.
        if (loadingStatus == Constants.NetworkStatus.LOADING) {
            minPriceProgressBar.setVisibility(View.VISIBLE);
            maxPriceProgressBar.setVisibility(View.VISIBLE);
            minPriceText.setVisibility(View.GONE);
            maxPriceText.setVisibility(View.GONE);
            priceSeekBar.setEnabled(false);
        } else {
            minPriceProgressBar.setVisibility(View.GONE);
            maxPriceProgressBar.setVisibility(View.GONE);
            minPriceText.setVisibility(View.VISIBLE);
            maxPriceText.setVisibility(View.VISIBLE);
            priceSeekBar.setEnabled(true);
            updatePriceRange(currency, minFare, maxFare, filters);
        }
    }

    public final void updatePriceRange(Currency currency, int minFare, int maxFare, Filters filters) {
        // Without a currency nothing changes, including the seek bar.
        if (currency != null) {
            minPriceText.setText(currency.format(minFare));
            maxPriceText.setText(currency.format(maxFare));

            // The seek bar is offset by minFare. With minFare 100, maxFare 900 and a max price of
            // 1234.6, progress is capped at 900, the bar's max is 800 and its position 800. A max
            // price of 450.4 gives position 350.
            int progress = (int) Math.min(Math.round(filters.getMaxPrice()), maxFare);

            priceSeekBar.setMax(maxFare - minFare);
            priceSeekBar.setProgress(progress - minFare);
        }
    }

    @Override
    public void onHolidaySelected(HolidayInfo selectedHoliday) {
        HolidayInfo.RecommendedTripDates recommendedTripDates =
                selectedHoliday.getRecommendedTripDates();
        try {
            // Recommended dates are parsed with the secondary ISO format and applied with
            // fromHoliday true, so the holiday filter keeps its own selection.
            applyDates(CalendarUtils.toCalendar(AppDateFormats.isoDateSecondary.parse(recommendedTripDates.getStartDate())),
                    CalendarUtils.toCalendar(AppDateFormats.isoDateSecondary.parse(recommendedTripDates.getEndDate())), true);
        } catch (Exception ignored) {
            // Dates that cannot be parsed leave the filters unchanged.
        }
    }

    public void applyDates(Calendar startDate, Calendar endDate, boolean fromHoliday) {
        // The picker is touched only once the view exists; the filters are updated either way.
        if (getView() != null) {
            fixedDatePicker.setDates(startDate, endDate);
        }
        filters.setStartDate(startDate);
        filters.setEndDate(endDate);
        // Clearing the changed flag records exact-date mode, and the price filter is made visible.
        filters.setChanged(false);
        View filterView = rootView.findViewById(R.id.price_filter);
        filterView.setVisibility(View.VISIBLE);
        // Holiday picks skip this step, leaving the holiday filter's selection as it is.
        if (!fromHoliday) {
            holidayFilter.setDateRange(startDate, endDate);
        }
    }

    @Override
    public void onTabSelected(CalendarFragment.TabSelectionType selectionType) {
        // Opens the calendar picker seeded with the current dates and the tapped tab; its result
        // comes back to onActivityResult under request code 3000.
        Intent i = CalendarPickerActivity.newIntent((BaseActivity) getActivity());
        i.putExtra("extra_first_date", filters.getStartDate());
        i.putExtra("extra_second_date", filters.getEndDate());
        i.putExtra("calendar_tab_selection", selectionType);
        i.putExtra("extra_first_date_label_id", R.string.label_depart_date);
        i.putExtra("extra_second_date_label_id", R.string.label_return_date);
        i.putExtra("extra_same_day_prohibit_error_message_id",
                R.string.toast_form_error_same_checkin_checkout_dates);
        startActivityForResult(i, 3000);
    }

    public void onTabChanged(Tabs tab) {
        // The mode follows the tab: FLEXIBLE hides the fixed date picker, EXACT shows it.
        boolean isFlexible = tab == Tabs.FLEXIBLE;
        setExactDatesVisible(rootView, isFlexible);
    }

    public final void setExactDatesVisible(View rootView, boolean isFlexible) {
        // Index 0 is FLEXIBLE and index 1 is EXACT, matching the addTab order in setUpTabs.
        if (isFlexible) {
            tabGroup.selectTab(0);
        } else {
            tabGroup.selectTab(1);
        }
        // Flexible mode shows the flex dates view; exact mode shows the fixed picker and the
        // flexible-date switch instead.
        fixedDatePicker.setVisibility(isFlexible ? View.GONE : View.VISIBLE);
        View flexView = rootView.findViewById(R.id.flex_dates_view);
        flexView.setVisibility(isFlexible ? View.VISIBLE : View.GONE);
        View switchView = rootView.findViewById(R.id.flexible_date_switch);
        switchView.setVisibility(isFlexible ? View.GONE : View.VISIBLE);
        // The mode is stored in the changed flag, which hasMissingDates and onCreateView read
        // back.
        filters.setChanged(isFlexible);
    }

    /**
     * Supplied by the host; getDefaultFilters backs the reset menu item.
     */
    public interface FilterListener {

        Filters getDefaultFilters();

        void onFiltersChanged(Filters filters);

    }

    // Static accessors used by the listeners of this screen.
    public static Filters getFilters(DiscoverThemesFilterFragment fragment) {
        return fragment.filters;
    }

    public static Currency getCurrency(DiscoverThemesFilterFragment fragment) {
        return fragment.currency;
    }

    public static FilterListener getFilterListener(DiscoverThemesFilterFragment fragment) {
        return fragment.filterListener;
    }

    public static TextView getDetailPriceText(DiscoverThemesFilterFragment fragment) {
        return fragment.detailPriceText;
    }

    public static int getMinFare(DiscoverThemesFilterFragment fragment) {
        return fragment.minFare;
    }

    /**
     * Delegates to hasMissingDates.
     */
    public static boolean isDateSelectionRequired(DiscoverThemesFilterFragment fragment) {
        return fragment.hasMissingDates();
    }

    /**
     * This and the six accessors after it all return the same activity field.
     */
    public static BaseActivity getAttachedActivity(DiscoverThemesFilterFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getBoundActivity(DiscoverThemesFilterFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getContextActivity(DiscoverThemesFilterFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getHostActivity(DiscoverThemesFilterFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getLinkedActivity(DiscoverThemesFilterFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getOwnerActivity(DiscoverThemesFilterFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getParentActivity(DiscoverThemesFilterFragment fragment) {
        return fragment.activity;
    }
}
