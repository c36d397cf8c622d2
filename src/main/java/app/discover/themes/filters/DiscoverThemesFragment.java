/*
 * Shows the destinations for one theme and a one-line summary of the active filters, backed by a
 * DiscoverThemesViewModel. onCreate reads the Theme from the arguments written by newInstance,
 * then builds the view model with default filters and registers callbacks for destinations,
 * network status, fares and searches. onCreateView inflates the layout, wires the status view,
 * filter header and city list, and renders the filter text. Filter edits go out through a
 * DiscoverThemesFilterFragment and come back through onFiltersChanged, which passes the new
 * filters to the view model and redraws the summary. View-model callbacks update the city adapter
 * and, while it is attached, the open filter fragment.
 */
package app.discover.themes.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.Constants;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.discover.adapters.ThemePageCitiesAdapter;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.Destination;
import com.seltedex.android.discover.datatypes.Filters;
import com.seltedex.android.discover.datatypes.themes.Theme;
import com.seltedex.android.discover.viewmodels.DiscoverThemesViewModel;
import com.seltedex.android.discover.views.DiscoverStatusView;
import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;
import com.seltedex.android.ui.ftue.FtueCoachView;
import com.seltedex.android.util.CalendarUtils;

import app.analytics.events.AnalyticsHelper;
import app.base.BaseFragment;
import app.discover.departure.ChangeAirportFragment;
import app.util.AppDateFormats;
import app.util.ScreenUtils;
import app.util.StringUtils;

import java.util.Calendar;
import java.util.List;

public class DiscoverThemesFragment extends BaseFragment implements DiscoverThemesFilterFragment.FilterListener {

    public ThemePageCitiesAdapter mCitiesAdapter;

    public Theme theme;
    public DiscoverThemesViewModel mThemesViewModel;
    public View rootView;

    public List<Destination> destinations;
    public Currency mCurrency;
    public DepartureAirport mDepartureAirport;
    public DiscoverThemesFilterFragment filterFragment;

    public FtueCoachView ftueCoachView;
    public DiscoverStatusView statusView;
    public TextView filterDataText;
    public Filters filters;

    /**
     * The Theme is parcelled under the "theme" key that onCreate reads back; a fragment built
     * without these arguments has null arguments, and onCreate then throws.
     */
    public static DiscoverThemesFragment newInstance(Theme theme) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("theme", theme);

        DiscoverThemesFragment fragment = new DiscoverThemesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SeltedexApplication.reportVisitToFirstSearch("theme");
        this.theme = getArguments().getParcelable("theme");

        // initViewModel must run after theme is read, because the view model is built from it.
        initViewModel();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_themes, container, false);

        ftueCoachView = rootView.findViewById(R.id.ftue);
        statusView = rootView.findViewById(R.id.theme_loading);
        filterDataText = rootView.findViewById(R.id.filter_data);

        setupViews();

        AnalyticsHelper.Companion.trackEvent("discover_themes_view","theme_name", theme.getDisplayName());

        // filters was filled by initViewModel during onCreate; this call uses filterDataText and
        // activity, so it must come after the views are looked up.
        applyFilters(filters);

        return rootView;
    }

    @Override
    public void updateActionBar() {
        activity.setupActionBar();

        activity.hideActionBarTitleContainer();
        activity.resetActionBar();

        if (theme != null) {
            activity.setTitle(theme.getDisplayName());
        }
    }

    public final void initViewModel() {
        mDepartureAirport = DepartureAirport.load(activity);

        // The view model starts from the three-month defaults; its filters and destinations are
        // read back into this fragment's fields below, so both begin from the same state.
        mThemesViewModel = new DiscoverThemesViewModel(theme, mDepartureAirport, defaultFilters());
        mThemesViewModel.fetchResults();
        // Observers are registered in onCreate, before any view exists, so setFilterText and
        // setStatus guard against null views and updateCities ignores results until the adapter is
        // created.
        mThemesViewModel.observeDestinations(destinations -> onDestinationsUpdated(destinations));
        mThemesViewModel.observeNetworkStatus(status -> onNetworkStatusChanged(status));
        mThemesViewModel.observeFare(new FareConsumer(this));
        mThemesViewModel.observeDestinationsSearch(new DestinationsSearchConsumer(this));
        mThemesViewModel.observeFlightSearch(new FlightSearchConsumer(this));

        filters = mThemesViewModel.getFilters();
        destinations = mThemesViewModel.getDestinations();
    }

    public final void resetToFirstOfMonth() {
        Calendar cal = CalendarUtils.today();
        cal.set(Calendar.DATE, 1); // set to the 1st of the month
    }

    public final void setStatusMessages(){
        // The NO_DATA message embeds the theme name in lower case; its action opens the airport
        // picker, while the ERROR action asks the view model to fetch again.
        statusView.setStatusMessage(Constants.NetworkStatus.NO_DATA, activity.getString(R.string.discover_theme_status_no_data,theme.getDisplayName().toLowerCase()));

        statusView.setStatusActionRes(Constants.NetworkStatus.NO_DATA, R.string.discover_change_departure_airport_text, v -> {
            onChangeAirport();
        });

        statusView.setStatusActionRes(Constants.NetworkStatus.ERROR, R.string.discover_try_again_action_label, v -> {
            onRefresh();
        });
    }

    public final void setupViews(){
        setStatusMessages();

        resetToFirstOfMonth();
        setupSpinnerHeader(rootView);
        // The adapter is built from the destinations field, so initViewModel must already have
        // run.
        setupCitiesRecycler(rootView);
    }

    public void showAirportPicker(){
        ChangeAirportFragment fragment = new ChangeAirportFragment();
        activity.showFragment(fragment);
    }

    public final void setupSpinnerHeader(View rootView) {
        ViewGroup monthDataHeader = rootView.findViewById(R.id.themes_page_spinner_header);

        monthDataHeader.setOnClickListener(v -> {
            onFilterClicked();
        });


    }

    /**
     * Builds filters marked as changed, with direct-only off, no price cap, and a month window
     * from the reference date to defaultMonths-1 months later. For defaultMonths 3 and a reference
     * date in January, baseDate falls in March.
     */
    public static Filters createDefaultFilters(int defaultMonths) {
        Filters filters = new Filters();
        filters.setChanged(true);
        filters.setDirectOnly(false);

        Calendar referenceDate = CalendarUtils.today();

        // While ScreenUtils reports Espresso running, the reference date is replaced by one fixed
        // calendar day, so the window no longer depends on today.
        if (ScreenUtils.isEspressoRunning()) {
            referenceDate.set(Calendar.MONTH, Calendar.OCTOBER);
            referenceDate.set(Calendar.DAY_OF_MONTH, 11);
            referenceDate.set(Calendar.YEAR, 2018);
        }

        filters.setReferenceDate(referenceDate);

        // Cloning leaves referenceDate untouched while baseDate is shifted.
        Calendar baseDate = (Calendar) referenceDate.clone();
        baseDate.add(Calendar.MONTH, defaultMonths-1);

        filters.setBaseDate(baseDate);

        // maxStops and minStops carry the duration bounds 1 and 17; applyFilters passes them to
        // formatDurationRange as minimum and maximum, which for these values returns the "any"
        // string.
        filters.setMaxStops(1);
        filters.setMinStops(17); // max days
        filters.setMaxPrice(Integer.MAX_VALUE);
        // Start and end dates come from today and the default end date, not from the reference
        // date, even under Espresso.
        filters.setStartDate(CalendarUtils.today());
        filters.setEndDate(CalendarUtils.getDefaultEndDate());

        return filters;
    }

    // current month and the month two months later, joined by "-"
    public static String getDefaultMonthRange() {
        Calendar calendar = CalendarUtils.today();
        String startMonth = CalendarUtils.formatDate(calendar);
        calendar.add(Calendar.MONTH, 2);
        return startMonth + "-" + CalendarUtils.formatDate(calendar);
    }

    /**
     * Used both when the view model is created and by the filter fragment through
     * getDefaultFilters, so the two share one definition of the defaults.
     */
    public static Filters defaultFilters() {
        return createDefaultFilters(3);
    }

    public void showFilterDialog() {
        // The dialog receives a new Filters object built from the view model's filters, together
        // with the fare, currency, destinations and status as they are when it opens.
        filterFragment = DiscoverThemesFilterFragment.newInstance(
                new Filters(mThemesViewModel.getFilters()),
                mThemesViewModel.getFare(),
                mThemesViewModel.getCurrency(),
                mThemesViewModel.getDestinations(),
                mThemesViewModel.getNetworkStatus());

        // With this fragment as listener, the dialog's results arrive in onFiltersChanged and its
        // reset requests in getDefaultFilters.
        filterFragment.setFilterListener(this);

        activity.showFragment(filterFragment);
    }

    public void applyFilters(Filters filters) {
        this.filters = filters;

        // Changed filters are summarised as duration and month range joined by ", "; unchanged
        // ones show their exact start and end days through formatDateRange.
        if (this.filters.isChanged()) {
            final String dateFilterString = DateRangeFormatter.formatRange(filters.getReferenceDate(), filters.getBaseDate());
            String durationFilterString = DurationPickerDialogFragment.formatDurationRange(filters.getMaxStops(), filters.getMinStops());

            // The localized "any" string is swapped for the longer "any length" wording; the
            // default durations 1 and 17 hit this case.
            durationFilterString = durationFilterString.equals(activity.getString(R.string.any)) ? activity.getString(R.string.any_length) : durationFilterString;

            String filterText = StringUtils.joinWith(", ", new String[]{
                    durationFilterString,
                    dateFilterString
            });

            setFilterText(filterText);
        } else {
            setFilterText(formatDateRange(this.filters.getStartDate(), this.filters.getEndDate()));
        }
    }

    @Override
    public void onFiltersChanged(Filters filters) {
        // The view model is updated first; applyFilters then also replaces this fragment's own
        // filters reference.
        mThemesViewModel.setFilters(filters);
        applyFilters(filters);
    }

    @Override
    public Filters getDefaultFilters() {
        return defaultFilters();
    }

    // region DiscoverThemesViewModel listener

    // destinations

    public void onDestinationsUpdated(List<Destination> destinations) {
        // Currency and filters are read from the view model, and updateCities copies them into the
        // fragment's fields.
        updateCities(destinations, mThemesViewModel.getCurrency(), mThemesViewModel.getFilters());

        // An open, attached filter dialog also gets the new destinations for its title.
        if (filterFragment != null && !filterFragment.isDetached()) {
            filterFragment.updateTitleForDestinations(destinations);
        }
    }

    // status

    public void onStatus(Constants.NetworkStatus status){
        setStatus(status);
    }

    public void onNetworkStatusChanged(Constants.NetworkStatus status) {
        onStatus(status);

        if (filterFragment != null && !filterFragment.isDetached()) {
            filterFragment.setLoadingStatus(status);
        }
    }

    public void onDestinationSelected(Destination destination){
        mThemesViewModel.searchDestination(destination);
    }

    public void onRefresh() {
        mThemesViewModel.fetchResults();
    }

    public void onFilterClicked(){
        showFilterDialog();
    }

    public void onChangeAirport(){
        showAirportPicker();
    }

    // endregion

    public void setFilterText(String text){
        if (filterDataText != null) {
            filterDataText.setText(text);
        }
    }

    public void setStatus(Constants.NetworkStatus status) {
        if (statusView != null) {
            statusView.setStatus(status);
        }
    }

    public final void setupCitiesRecycler(View rootView) {
        RecyclerView citiesRecyclerView = rootView.findViewById(R.id.themes_cities_recycler_view);

        // Declares that adapter changes do not resize the RecyclerView itself, so it can skip a
        // full relayout on updates.
        citiesRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        citiesRecyclerView.setLayoutManager(linearLayoutManager);

        mCitiesAdapter = new ThemePageCitiesAdapter(destinations, mCurrency, mDepartureAirport, getContext());
        mCitiesAdapter.setListener(new DiscoverThemesCityClickListener(this));
        mCitiesAdapter.setMarginRes(getContext(), R.dimen.themesPageCardMargin);
        citiesRecyclerView.setAdapter(mCitiesAdapter);
    }

    public void updateCities(List<Destination> destinations, Currency currency, Filters filters) {
        // Before setupCitiesRecycler has run, the update is dropped entirely, including the field
        // assignments; the adapter receives the negation of isChanged as its flag.
        if (mCitiesAdapter != null) {
            this.destinations = destinations;
            this.mCurrency = currency;
            this.filters = filters;

            mCitiesAdapter.updateDestinations(this.destinations, this.mCurrency, !this.filters.isChanged());

            // The coach view is scheduled on every update that reaches the adapter.
            ftueCoachView.scheduleShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mCitiesAdapter != null)
            mCitiesAdapter.notifyDataSetChanged();
    }

    /**
     * Both dates use the weekdayMonthDay format and are joined by a dash that StringUtils wraps
     * with spaces.
     */
    public final String formatDateRange(Calendar startDate, Calendar endDate){
        return StringUtils.joinWith(StringUtils.wrapWithSpaces("-"), new String[]{
                AppDateFormats.weekdayMonthDay.format(startDate.getTime()),
                AppDateFormats.weekdayMonthDay.format(endDate.getTime())});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the view model created in onCreate.
        mThemesViewModel.onDestroy();
    }

    public final void showFareDetails(DiscoverThemesViewModel.Fare fare) {
        // Fares reach only an attached filter dialog and are not kept here; showFilterDialog reads
        // the current fare from the view model instead.
        if (filterFragment != null && !filterFragment.isDetached()) {
            filterFragment.applyFare(fare);
        }
    }
}
