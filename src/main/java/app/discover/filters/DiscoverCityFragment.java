/*
 * Drives the city page of the discover flow: month fare calendars, a weekend-deal carousel,
 * destination spinners, share and favorite menu views, and a bottom sheet for picking a return
 * date. onCreateView builds a FareCalendarPresenter as searchModel and a CityPresenter as
 * cityPresenter, then lets the presenter restore state from the arguments; the presenter reports
 * back through the overridden view methods such as onCalendarsLoaded, onWeekendDeals and
 * onDestinationsLoaded. Calendar taps arrive at onCalendarItemClick, which records the tapped
 * month and then runs onCalendarDaySelected. searchModel.isLoading() is shared mode state that
 * decides back handling, the bell menu item and whether a tap opens the return sheet. onCreateView
 * must run before the menu is built, because onCreateOptionsMenu reads searchModel.
 */
package app.discover.filters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.Constants;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.discover.datatypes.Destinations;
import com.seltedex.android.discover.datatypes.Filters;
import com.seltedex.android.discover.datatypes.SimplifiedDestination;
import com.seltedex.android.discover.datatypes.fares.FareCalendarDay;
import com.seltedex.android.discover.datatypes.fares.FareCalendarMonth;
import com.seltedex.android.discover.datatypes.fares.FareResult;
import com.seltedex.android.discover.views.DiscoverFavoriteHeartView;
import com.seltedex.android.discover.views.DiscoverStatusView;
import com.seltedex.android.discover.views.VerticalStickyScrollViewContainer;
import com.seltedex.android.discover.views.carousel.CarouselLayoutManager;
import com.seltedex.android.discover.views.carousel.CarouselRecyclerView;
import com.seltedex.android.discover.views.city.FareCalendarView;
import com.seltedex.android.discover.views.themes.DiscoverThemesFilterFragment;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.FlightDeal;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.sharing.view.SharingIconView;
import com.seltedex.android.ui.LockableScrollView;
import com.seltedex.android.ui.ftue.FtueCoachView;
import com.seltedex.android.util.AndroidUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import app.base.BaseFragment;
import app.nps.NpsSurveyHelper;
import app.discover.adapter.FareCalendarAdapter;
import app.discover.adapter.PaddedArrayAdapter;
import app.discover.adapter.WeekendDealCarouselAdapter;
import app.discover.airports.DestinationFavoriteViewModel;
import app.discover.airports.DiscoverFlightsViewModel;
import app.discover.airports.FareCalendarPresenter;
import app.discover.presenter.FareSearchView;
import app.discover.fares.FareDayPair;
import app.discover.common.LayoutWatcher;
import app.discover.presenters.CityPresenter;
import app.ui.callbacks.FilterPanelListener;
import app.discover.themes.filters.DateRangeFormatter;
import app.discover.themes.filters.DiscoverThemesFragment;
import app.discover.themes.filters.DurationPickerDialogFragment;
import app.util.AppDateFormats;
import app.util.NoOpItemSelectedListener;
import app.util.ScreenUtils;
import app.util.StringUtils;

import androidx.core.content.ContextCompat;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class DiscoverCityFragment extends BaseFragment
        implements SearchView2, BaseActivity.BackPressHandler, DiscoverThemesFilterFragment.FilterListener, CityFilterFragment.FilterHolder {

    /**
     * Scroll container for the whole page; onStatusChanged locks it, onCalendarItemClick attaches
     * a lock to the calendars, and showDefaultBottomLayout resets that lock.
     */
    public LockableScrollView scrollView;

    public DiscoverFavoriteHeartView favoriteHeart;
    public SharingIconView sharingIcon;
    public FtueCoachView ftueCoach;
    public DiscoverStatusView statusView;
    public View selectReturnSheet;
    /**
     * Typed as FilterPanelListener but holds the CityPresenter made in onCreateView; it stays null
     * before then, which is why onDestroy and applyFilters check it.
     */
    public FilterPanelListener cityPresenter;

    /**
     * Kept so that setShareDetails and showFavoriteDetail can change item visibility later; null
     * until onCreateOptionsMenu has run, so both of them guard it.
     */
    public Menu menu;

    public View rootView;
    public ImageView backdropImage;
    public TextView filterDataText;

    public View datesAndFilters;
    public View filtersOnlyShadow;

    /**
     * Starts from the arguments and is replaced by onFiltersChanged; onCalendarDaySelected reads
     * its max and min values to decide on an automatic return date.
     */
    public Filters filters;

    public FareSearchView searchModel;
    /**
     * Adapter of the month grid tapped last, set in onCalendarItemClick and read by
     * onCalendarDaySelected to find a day in the same month.
     */
    public FareCalendarAdapter calendarAdapter;
    /**
     * Null until the first weekend deal arrives; onWeekendDeals uses that null to choose between
     * building the carousel and swapping in new data.
     */
    public WeekendDealCarouselAdapter weekendDealsAdapter;

    public VerticalStickyScrollViewContainer stickyContainer;

    /**
     * Passed to DiscoverThemesFragment.createDefaultFilters by getDefaultFilters.
     */
    public final int defaultCount = 6;
    /**
     * Assigned only in populateCalendars, so it is null until the first months load;
     * showCalendarRows and hideCalendarRows check for that.
     */
    public ViewGroup fareCalendars;
    /**
     * Added to the status bar height in onCalendarItemClick to give the scroll view its extra lock
     * offset.
     */
    public int calendarOffset;
    /**
     * One adapter per month view that populateCalendars created, kept at the same index as that
     * view, so getNextCalendarAdapter can step to the following month.
     */
    public ArrayList<FareCalendarAdapter> calendarAdapters = new ArrayList<>();
    /**
     * Index of the month grid tapped last; -1 means no tap yet, and getNextCalendarAdapter then
     * returns null.
     */
    public int selectedCalendarIndex = -1;

    /**
     * Mirrors the bell menu item's checked state; onCreateOptionsMenu reads it to choose the bell
     * icon.
     */
    public boolean dalneLixOn = false;

    public DiscoverCityFragment() {
    }

    /**
     * Creates the heart view the first time only and reuses it afterwards, but applies the menu
     * padding on every call; on tablets it also gets an unbounded ripple background.
     */
    public final void addFavoriteHeart() {
        if (favoriteHeart == null) {
            favoriteHeart = new DiscoverFavoriteHeartView(getContext());
            if (ScreenUtils.isTablet()) {
                favoriteHeart.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_menuitem_unbounded));
            }
        }
        applyMenuPadding(favoriteHeart);
    }

    /**
     * Same lazy pattern as addFavoriteHeart, for the share view that onCreateOptionsMenu uses as
     * the share item's action view.
     */
    public final void addSharingIcon() {
        if (sharingIcon == null) {
            sharingIcon = new SharingIconView(getContext());
            if (ScreenUtils.isTablet()) {
                sharingIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_menuitem_unbounded));
            }
        }
        applyMenuPadding(sharingIcon);
    }

    /**
     * Makes visible the trailing getPassengerCount() children of the calendar container and gives
     * each calendar the hotel selection; with 6 children and a count of 2, indices 4 and 5 are
     * shown. These are the rows that isRowHidden hides during populateCalendars.
     */
    public final void showCalendarRows() {
        if (fareCalendars != null && searchModel != null) {
            int count = searchModel.getPassengerCount();
            int calendarCount = fareCalendars.getChildCount();
            for (int i = calendarCount - count; i < calendarCount; i++) {
                View child = fareCalendars.getChildAt(i);
                child.setVisibility(View.VISIBLE);
                if (child instanceof FareCalendarView) {
                    ((FareCalendarView) child).setSelection(searchModel.getHotelSelection());
                }
            }
        }
    }

    /**
     * Hides the same trailing range that showCalendarRows reveals, setting the selection before
     * each row is hidden so the rows show it when they come back.
     */
    public final void hideCalendarRows() {
        if (fareCalendars != null && searchModel != null) {
            int count = searchModel.getPassengerCount();
            int calendarCount = fareCalendars.getChildCount();
            for (int i = calendarCount - count; i < calendarCount; i++) {
                View child = fareCalendars.getChildAt(i);
                if (child instanceof FareCalendarView) {
                    ((FareCalendarView) child).setSelection(searchModel.getHotelSelection());
                }
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ftueCoach must already be found in the layout; onCreateView calls this after that lookup,
     * and it does nothing if no heart view exists.
     */
    public final void anchorFtueCoach() {
        if (favoriteHeart != null) {
            ftueCoach.setAnchorView(favoriteHeart);
        }
    }

    /**
     * Switches the page into return-date mode: it resizes the bottom margin and stops the sticky
     * header first, then stores the tapped day in the model. After that it rebinds the sheet's
     * spinners, search button and airport codes, and reveals the sheet last.
     */
    public final void onDepartureSelected(FareCalendarDay departure) {
        showReturnBottomSheet();
        activity.showTitle();
        activity.hideDiscoverActionBar();

        searchModel.setReturnDay(departure);

        setupPassengerSpinners(rootView, searchModel.getFlightSearch());
        bindSearchButton();
        updateAirportCodes();

        selectReturnSheet.setVisibility(View.VISIBLE);
    }

    /**
     * Looks the spinners up in the root passed in and binds both to the same FlightSearch, so
     * their listeners write into that search.
     */
    public final void setupPassengerSpinners(View rootView, FlightSearch flightSearch) {
        Spinner numPersons = (Spinner) rootView.findViewById(R.id.num_persons);
        Spinner classes = (Spinner) rootView.findViewById(R.id.economy);
        setupPeopleSpinner(numPersons, flightSearch);
        setupCabinSpinner(classes, flightSearch);
    }

    /**
     * Shows the origin's city id and the destination code in the return sheet; searchModel must
     * already have an airport and a destination.
     */
    public final void updateAirportCodes() {
        TextView originTextView = (TextView) rootView.findViewById(R.id.origin_code);
        TextView destTextView = (TextView) rootView.findViewById(R.id.destination_code);
        originTextView.setText(searchModel.getAirport().getCityId());
        destTextView.setText(searchModel.getSimplifiedDestination().getCode());
    }

    /**
     * Each call installs a new click listener, replacing the one from the previous departure
     * selection.
     */
    public final void bindSearchButton() {
        Button select = (Button) rootView.findViewById(R.id.search);
        select.setOnClickListener(new ReturnDateClickListener(this));
    }

    /**
     * stickyContainer is assigned in setupFilterHeader, so that must have run before the return
     * sheet can open.
     */
    public final void showReturnBottomSheet() {
        setBottomLayoutHeight((int) activity.getResources().getDimension(R.dimen.select_return_bottom_sheet_height));
        stickyContainer.disable();
    }

    /**
     * Undoes showReturnBottomSheet: restores the normal bottom margin, clears the model's dates,
     * re-enables the sticky header and resets the scroll lock. Unlike its neighbours it is not
     * final.
     */
    public void showDefaultBottomLayout() {
        setBottomLayoutHeight((int) activity.getResources().getDimension(R.dimen.discoverBottomLayoutHeight));
        searchModel.resetDates();
        stickyContainer.enable();
        scrollView.resetScrollMode();

        activity.showDiscoverActionBar();
    }

    public final void hideSelectReturn() {
        activity.showDiscoverActionBar();
        activity.hideTitle();
        selectReturnSheet.setVisibility(View.GONE);
    }

    /**
     * Returns the activity field from BaseFragment instead of the framework's attached context, so
     * views built in onCreate, such as the heart and share icon, have a context.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void showTonightRoomPrompt() {
        // Reveals the room prompt and wires its tap to TertiaryActionClickListener; each call sets
        // a new listener.
        View promptLayout = rootView.findViewById(R.id.get_a_room_tonight);
        promptLayout.setVisibility(View.VISIBLE);
        promptLayout.setOnClickListener(new TertiaryActionClickListener(this));
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while loading is on. Loading is the flag that setDalneLix toggles
        // and that gates the select-return flow.
        if (searchModel.isLoading()) {
            // Restores the default bottom layout before hiding the sheet and collapsing the
            // trailing calendar rows; returning true reports the back press as consumed.
            showDefaultBottomLayout();
            hideSelectReturn();
            hideCalendarRows();
            return true;
        }
        // Outside loading mode the back press is left to the caller.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports the visit under the "destination" key once per fragment creation.
        SeltedexApplication.reportVisitToFirstSearch("destination");

        // The heart and share views are made here so they already exist when onCreateOptionsMenu
        // attaches them as action views.
        addFavoriteHeart();
        addSharingIcon();

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu reference is stored so later presenter callbacks can show the share and
        // favorite items without rebuilding the menu.
        inflater.inflate(R.menu.discover_city, menu);
        this.menu = menu;

        MenuItem bell = menu.findItem(R.id.menu_add_fare_alert);
        MenuItem fav = menu.findItem(R.id.menu_favorite);
        MenuItem share = menu.findItem(R.id.menu_share);

        fav.setActionView(getFavoriteHeart());
        share.setActionView(getSharingIcon());

        // In loading mode only the bell is visible. A round trip shows the checked or unchecked
        // bell, while a one-way search shows an opaque bell when unchecked. Outside loading mode
        // the bell is hidden, and the favorite and share items appear only when their views
        // already have data.
        if (searchModel.isLoading()) {
            bell.setVisible(true);
            if (!searchModel.isOneWay()) {
                bell.setIcon(dalneLixOn ? R.drawable.ic_dalnelix_bell_checked : R.drawable.ic_dalnelix_bell_unchecked);
                bell.setChecked(dalneLixOn);
            } else {
                // The bell's checked state mirrors dalneLixOn, which setDalneLixChecked sets
                // before invalidating the menu.
                bell.setIcon(dalneLixOn ? R.drawable.ic_dalnelix_bell_checked : R.drawable.ic_bell_opaque);
                bell.setChecked(dalneLixOn);
            }

            fav.setVisible(false);
            share.setVisible(false);
        } else {
            bell.setVisible(false);
            fav.setVisible(getFavoriteHeart().isFavorite());
            share.setVisible(getSharingIcon().hasShareInfo());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments are read without a null check, so the fragment is expected to be built
        // through newInstance.
        rootView = inflater.inflate(R.layout.fragment_discover_city, container, false);
        Bundle args = getArguments();

        DepartureAirport departureAirport = DepartureAirport.load(activity);
        filters = args.getParcelable("DiscoverCityFilterFragment.filters");
        // Loads the departure airport a second time for the presenter; the
        // DiscoverFlightsViewModel below gets the instance loaded just above.
        searchModel = new FareCalendarPresenter(activity, DepartureAirport.load(activity));
        DiscoverFlightsViewModel messageModel = new DiscoverFlightsViewModel(departureAirport);
        cityPresenter = new CityPresenter(this, searchModel, messageModel);

        scrollView = (LockableScrollView) rootView.findViewById(R.id.content_scroll);

        backdropImage = (ImageView) rootView.findViewById(R.id.backdrop_image);
        ftueCoach = (FtueCoachView) rootView.findViewById(R.id.ftue);

        filterDataText = (TextView) rootView.findViewById(R.id.filter_data);
        statusView = (DiscoverStatusView) rootView.findViewById(R.id.fare_alert_status);
        selectReturnSheet = rootView.findViewById(R.id.select_return_sheet);

        datesAndFilters = rootView.findViewById(R.id.dates_and_filters_wrapper);

        // Runs after the view lookups above, because both calls use ftueCoach and statusView.
        anchorFtueCoach();
        setupStatusView();

        // Runs last, because the presenter may call straight back into views that are assigned
        // above.
        cityPresenter.restoreState(args);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the bell item is handled, and only in loading mode; other items and other modes go
        // to the superclass.
        if (searchModel.isLoading()) {
            if (item.getItemId() == R.id.menu_add_fare_alert) {
                // Fewer than two segments means no return leg has been chosen yet, so the user is
                // asked to pick one and the toggle is skipped.
                if (searchModel.getFlightSearch().getSegments().size() < 2) {
                    Toast.makeText(activity, activity.getString(R.string.please_select_return), Toast.LENGTH_SHORT).show();
                    return true;
                }

                // When shouldShowOnce returns true, the tap expands the model instead of toggling
                // the alert state.
                if (AndroidUtils.shouldShowOnce(getContext(), R.string.discover_favorite_destination)) {
                    searchModel.setExpanded(true);
                } else {
                    // The new state is the inverse of the menu item's current check, not of
                    // dalneLixOn.
                    boolean on = !item.isChecked();
                    setDalneLix(on);
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateActionBar() {
        // Sets the title and then hides it, so the return-sheet flow only has to call showTitle;
        // the final invalidation makes onCreateOptionsMenu run again.
        activity.setupActionBar();
        activity.setTitle(R.string.label_select_return);
        activity.hideTitle();
        activity.showDiscoverActionBar();
        activity.supportInvalidateOptionsMenu();
    }

    public SharingIconView getSharingIcon() {
        return sharingIcon;
    }

    public DiscoverFavoriteHeartView getFavoriteHeart() {
        return favoriteHeart;
    }

    public FareCalendarAdapter getNextCalendarAdapter() {
        // Returns the adapter of the month after the one tapped last; with index 2 and four
        // adapters it returns index 3, and for the last month, or when nothing was tapped, it
        // returns null.
        if (selectedCalendarIndex >= 0 && selectedCalendarIndex + 1 < calendarAdapters.size()) {
            return calendarAdapters.get(selectedCalendarIndex + 1);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.hideDiscoverActionBar();
        // cityPresenter is set only in onCreateView, so it can be null if the view was never
        // created.
        if (cityPresenter != null)
            cityPresenter.onDestroy();
    }

    public final void setupPeopleSpinner(Spinner people, FlightSearch flightSearch) {
        // Entries come from the people string array; CountSelectedListener gets both this fragment
        // and the FlightSearch so that a selection can reach them.
        final String[] peopleArr = activity.getResources().getStringArray(R.array.people);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.simple_navy_spinner_item, peopleArr);
        adapter.setDropDownViewResource(R.layout.simple_navy_spinner_dropdown_item);

        people.setOnItemSelectedListener(new CountSelectedListener(this, flightSearch));
        people.setAdapter(adapter);
    }

    public final void setupCabinSpinner(Spinner cabin, FlightSearch flightSearch) {
        final String[] cabinArr = activity.getResources().getStringArray(R.array.cabin_class);

        // The cabin labels array is passed to OptionSelectedListener as well, so the listener can
        // map a selected position back to its label.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.simple_navy_spinner_item, cabinArr);
        adapter.setDropDownViewResource(R.layout.simple_navy_spinner_dropdown_item);

        cabin.setOnItemSelectedListener(new OptionSelectedListener(this, cabinArr, flightSearch));
        cabin.setAdapter(adapter);
    }

    public final void setupStatusView() {
        // Only ERROR and NO_DATA get an action and a message: ERROR offers a retry through
        // PrimaryActionClickListener, and NO_DATA offers a choose-dates hint through
        // SecondaryActionClickListener.
        statusView.setStatusActionRes(Constants.NetworkStatus.ERROR, R.string.label_try_again,
                new PrimaryActionClickListener(this));
        statusView.setStatusActionRes(Constants.NetworkStatus.NO_DATA, R.string.hint_choose_dates,
                new SecondaryActionClickListener(this));
        statusView.setStatusMessageRes(Constants.NetworkStatus.ERROR, R.string.discover_fare_calendar_status_error_subtext);
        statusView.setStatusMessageRes(Constants.NetworkStatus.NO_DATA, R.string.discover_fare_calendar_status_no_data_subtext);
    }

    @Override
    public void onStatusChanged(Constants.NetworkStatus status) {
        // A repeated status returns early, which avoids scrolling back to the top and scheduling
        // the survey again.
        if (statusView.getCurrentStatus() == status) {
            return;
        }
        statusView.setStatus(status);
        // Any status other than IDLE pins the page at the top with scrolling disabled. IDLE
        // re-enables scrolling and schedules the "discover" survey with a 3000L delay argument.
        scrollView.scrollTo(0, 0);
        if (status != Constants.NetworkStatus.IDLE) {
            scrollView.setScrollEnabled(false);
        } else {
            scrollView.setScrollEnabled(true);
            NpsSurveyHelper.scheduleSurvey("discover", 3000L);
        }
    }

    public final void updateCalendarVisibility(View calendar, int i, int count) {
        if (isRowHidden(i, count)) {
            calendar.setVisibility(View.GONE);
        } else {
            calendar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows whose index is at least count minus the passenger count are hidden; with 6 months and a
     * count of 2, indices 4 and 5 are hidden, which is the range that showCalendarRows and
     * hideCalendarRows act on.
     */
    public final boolean isRowHidden(int i, int count) {
        return i >= count - searchModel.getPassengerCount();
    }

    public void populateCalendars(List<FareCalendarMonth> months) {
        // Existing month views are reused by position and only get new data, so their click
        // listeners and adapters stay in place. Views are created only for positions past the
        // current child count. With 3 views and 5 months, views 0–2 are updated and views 3 and 4
        // are added.
        fareCalendars = (ViewGroup) rootView.findViewById(R.id.fare_calendars);
        int i = 0;
        for (; i < months.size(); i++) {
            FareCalendarView fareCalendarView;
            if (i < fareCalendars.getChildCount()) {
                fareCalendarView = (FareCalendarView) fareCalendars.getChildAt(i);
                fareCalendarView.updateMonth(months.get(i));
            } else {
                fareCalendarView = new FareCalendarView(activity, months.get(i));
                GridView grid = (GridView) fareCalendarView.findViewById(R.id.calendar_grid);
                // Each new grid's listener captures its month index i, which onCalendarItemClick
                // later stores as selectedCalendarIndex.
                grid.setOnItemClickListener(new ItemClickListener(this, i));
                calendarAdapters.add((FareCalendarAdapter) grid.getAdapter());
                fareCalendars.addView(fareCalendarView);
            }
            updateCalendarVisibility(fareCalendarView, i, months.size());
        }

        // Extra month views are removed from the end so that indices stay aligned with months. The
        // calendarAdapters list is trimmed alongside, so it holds one entry per view.
        for (int l = fareCalendars.getChildCount() - 1; l >= i; l--) {
            fareCalendars.removeViewAt(l);
            if (l < calendarAdapters.size()) {
                calendarAdapters.remove(l);
            }
        }
    }

    public final void setBottomLayoutHeight(int height) {
        // Replaces the layout params completely with WRAP_CONTENT on both sides and a bottom
        // margin equal to height, so any other params on that view are lost. The parent must
        // accept FrameLayout params.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, height);

        datesAndFilters.setLayoutParams(layoutParams);
    }

    public void setDalneLix(boolean status) {
        // Only flips the model's loading flag; the bell is redrawn when setDalneLixChecked updates
        // dalneLixOn and invalidates the menu.
        searchModel.setLoading(status);
    }

    @Override
    public void setShareDetails(String link, String msg) {
        // Does nothing unless both link and message are present. If the menu does not exist yet,
        // the share info on the view is enough, because onCreateOptionsMenu later shows the item
        // when hasShareInfo() is true.
        if (link != null && msg != null) {
            if (menu != null) {
                MenuItem shareItem = menu.findItem(R.id.menu_share);
                if (shareItem != null) {
                    shareItem.setVisible(true);
                }
            }
            sharingIcon.setShareInfo(link, msg);
        }
    }

    @Override
    public void showFavoriteDetail(String originCode, String destinationCity, DestinationType destinationType) {
        // The menu item is shown even when some details are null, but the heart receives details
        // only when the view exists and all three values are present.
        if (menu != null) {
            MenuItem favItem = menu.findItem(R.id.menu_favorite);
            if (favItem != null) {
                favItem.setVisible(true);
            }
        }
        if (favoriteHeart != null && originCode != null && destinationCity != null && destinationType != null) {
            favoriteHeart.setFavoriteDetail(new DestinationFavoriteViewModel.DestinationInfo(
                    originCode, destinationCity, destinationType));
        }
    }

    @Override
    public void showFilterSummary(Filters data) {
        // The date range is built from the reference and base dates, and the stay text from the
        // max and min stops. A stay text equal to the "any" string becomes "any length", and the
        // result reads as the stay followed by the dates, joined by a comma.
        String dateRange = DateRangeFormatter.formatRange(data.getReferenceDate(), data.getBaseDate());
        String stayDuration = DurationPickerDialogFragment.formatDurationRange(data.getMaxStops(), data.getMinStops());
        if (stayDuration.equals(activity.getString(R.string.any))) {
            stayDuration = activity.getString(R.string.any_length);
        }
        setFilterText(StringUtils.joinWith(", ", new String[]{stayDuration, dateRange}));

    }

    public void applyFilters(Filters filter) {
        if (cityPresenter != null) {
            cityPresenter.applyFilters(filter);
        }
    }

    @Override
    public void setCalendarFilter(FareDayPair fare) {
        // Applies one fare selection to every month view; fareCalendars must already have been
        // filled by populateCalendars.
        for (int i = 0; i < fareCalendars.getChildCount(); i += 1) {
            FareCalendarView view = (FareCalendarView) fareCalendars.getChildAt(i);
            view.setSelection(fare);
        }
    }

    // Largest multiple of input that does not exceed 1073741823.
    public final int roundToMultiple(int input) {
        // With 6 cards, 1073741823 % 6 is 3, so the result is 1073741820. An input of 0 throws
        // ArithmeticException.
        return 1073741823 - (1073741823 % input);
    }

    public final void setFilterText(String text) {
        // Guarded because filter summaries can arrive before the text view has been found in
        // onCreateView.
        if (filterDataText != null) {
            filterDataText.setText(text);
        }
    }

    @Override
    public void loadBackdropImage(String imageUrl) {
        // Picasso center-crops the image to the measured size of the image view, skips the memory
        // cache on both read and write, shows the default city image while loading and does not
        // fade the result in.
        RequestCreator request = Picasso.with(activity).load(imageUrl);
        request.centerCrop();
        request.fit();
        request.memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE});
        request.placeholder(R.drawable.default_city_image);
        request.noFade();
        request.into(backdropImage);
    }

    @Override
    public void setDalneLixChecked(boolean on) {
        // The value must be stored before invalidating, because onCreateOptionsMenu reads
        // dalneLixOn when it picks the bell icon and checked state.
        dalneLixOn = on;
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onCalendarsLoaded(List<FareCalendarMonth> calendar) {
        // The coach mark is scheduled before the month views are built or refreshed.
        ftueCoach.scheduleShow();
        populateCalendars(calendar);
    }

    @Override
    public void onWeekendDeals(FlightDeal deal) {
        ViewGroup weekendDealsContainer = (ViewGroup) rootView.findViewById(R.id.weekend_deals_container);
        weekendDealsContainer.setVisibility(View.VISIBLE);

        // The first deal builds the carousel sized to its flight result count. Later deals only
        // replace the adapter's data, so the card count fixed at setup does not change.
        if (weekendDealsAdapter == null) {
            final int cardCount = deal.getFlightResults().size();
            setupWeekendDeals(cardCount, deal);
        } else {
            weekendDealsAdapter.setDeal(deal);
        }
    }

    public final void setupWeekendDeals(final int cardCount, final FlightDeal deal) {
        CarouselRecyclerView weekendDeals = (CarouselRecyclerView) rootView.findViewById(R.id.weekend_deals);
        CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        // Card size is set in pixels converted from dp values 300 and 6.
        carouselLayoutManager.setCardSize((int) AndroidUtils.dpToPx(300), (int) AndroidUtils.dpToPx(6));

        weekendDeals.setLayoutManager(carouselLayoutManager);

        weekendDealsAdapter = new WeekendDealCarouselAdapter(deal, activity, new ViewClickListener(this));

        weekendDeals.setAdapter(weekendDealsAdapter);
        int offset = carouselLayoutManager.getCenterOffset(activity);
        // Starts the carousel at the largest multiple of the card count, shifted by the layout
        // manager's center offset. That same position is then marked as changed so it gets
        // rebound.
        carouselLayoutManager.scrollToPositionWithOffset(roundToMultiple(cardCount), offset);

        weekendDealsAdapter.notifyItemChanged(roundToMultiple(cardCount));
        weekendDeals.setNestedScrollingEnabled(true);
    }

    @Override
    public void setupFilterHeader() {
        // The toolbar's height is measured by a LayoutWatcher after the next global layout, and
        // scroll changes are passed to ScrollPositionListener together with the page header size.
        int pageHeaderSize = activity.getResources().getDimensionPixelSize(R.dimen.discoverCityPageHeaderSize);
        ViewGroup actionBar = activity.getToolbar();
        actionBar.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWatcher(actionBar, new MeasuredHeightCallback(this)));

        scrollView.addScrollChangedListener(new ScrollPositionListener(this, pageHeaderSize));

        // This must run before showReturnBottomSheet or showDefaultBottomLayout, because both of
        // them call methods on stickyContainer.
        stickyContainer = (VerticalStickyScrollViewContainer) rootView.findViewById(R.id.filters_only);
        filtersOnlyShadow = rootView.findViewById(R.id.filters_only_shadow);

        stickyContainer.setOnClickListener(new SearchClickListener(this));
        stickyContainer.setShadowView(filtersOnlyShadow);
        stickyContainer.setScrollingParent(scrollView);
    }

    @Override
    public Filters getDefaultFilters() {
        // Default filters are built with defaultCount, which is 6.
        return DiscoverThemesFragment.createDefaultFilters(defaultCount);
    }

    @Override
    public void onFiltersChanged(Filters filters) {
        // Stores the filters, hands them to the model, then to the presenter, and refreshes the
        // summary text last.
        this.filters = filters;
        searchModel.setFilters(filters);

        applyFilters(filters);
        showFilterSummary(filters);
    }

    /**
     * The key names must match the readers: onCreateView reads the filters key, and the whole
     * bundle goes to cityPresenter.restoreState.
     */
    public static DiscoverCityFragment newInstance(Destinations cityDestination, String cityId, String airport, Filters filters) {
        final DiscoverCityFragment fragment = new DiscoverCityFragment();

        final Bundle arguments = new Bundle();
        arguments.putParcelable("extra_city_info", cityDestination);
        arguments.putString("extra_city_id", cityId);
        arguments.putString("extra_select_airport_code", airport);
        arguments.putParcelable("DiscoverCityFilterFragment.filters", filters);
        fragment.setArguments(arguments);

        return fragment;
    }

    public void onCalendarDaySelected(FareCalendarDay calendarDay) {
        final FareCalendarDay selectedDay = searchModel.getSelectedDay();

        // Goes on when no day has been chosen yet, or when the tapped day is on or after the
        // chosen one; an earlier day is ignored.
        if (selectedDay != null && calendarDay.getDate().compareTo(selectedDay.getDate()) >= 0 || selectedDay == null) {
            final FareCalendarDay hackySelectedDay = searchModel.getSelectedDay();
            // autoReturn is true only for the first pick.
            boolean autoReturn = hackySelectedDay == null;

            //Set departure
            searchModel.setDepartureDay(calendarDay);
            updateDateLabels(calendarDay);
            // With a fixed stay length the return day is picked automatically
            if (autoReturn && filters != null && filters.getMaxStops() == filters.getMinStops()) {
                FareCalendarDay returnDateDay = null;

                final int stopCount = filters.getMaxStops() - 1;
                final int daysInMonthNumber = calendarDay.getDate().getDate() + stopCount;
                if (daysInMonthNumber <= calendarAdapter.getDayCount()) {
                    returnDateDay = calendarAdapter.getDayAt(daysInMonthNumber);
                } else {
                    showCalendarRows();
                    FareCalendarAdapter nextAdapter = getNextCalendarAdapter();
                    if (nextAdapter != null)
                        returnDateDay = nextAdapter.getDayAt(daysInMonthNumber - calendarAdapter.getDayCount());
                }
                // The day that was found goes to setDepartureDay, and the labels are redrawn from
                // it.
                if (returnDateDay != null) {
                    searchModel.setDepartureDay(returnDateDay);
                    updateDateLabels(returnDateDay);
                }
            }
        }
    }

    public final void onCalendarItemClick(final int i, AdapterView<?> parent, final View view, int position) {
        // The index and adapter are recorded first, because onCalendarDaySelected and
        // getNextCalendarAdapter read them later in this call.
        selectedCalendarIndex = i;
        calendarAdapter = (FareCalendarAdapter) parent.getAdapter();

        // Outside loading mode a tap opens the return sheet for that day and hides the bottom
        // navigation.
        if (!searchModel.isLoading()) {
            onDepartureSelected(calendarAdapter.getItem(position));
            this.activity.hideBottomNav();
        }

        FareCalendarDay selectedDay = calendarAdapter.getItem(position);

        final int[] location = new int[2];
        fareCalendars.getLocationOnScreen(location);
        // The lock offset is calendarOffset plus the status bar height; the scroll view is then
        // locked against the calendar container.
        int calendarTop = calendarOffset;
        calendarTop += ScreenUtils.getStatusBarHeight();

        scrollView.attachLockToView(fareCalendars, LockableScrollView.MODE_LESS_THAN);
        scrollView.setExtraOffset(calendarTop);

        // Outside loading mode, the scroll to the tapped cell waits for the next layout, after the
        // return sheet has changed the page.
        if (!searchModel.isLoading()) {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWatcher(scrollView, new ScrollToViewListener(this, view, calendarTop)));
        }
        onCalendarDaySelected(selectedDay);
        // Invalidating the menu lets onCreateOptionsMenu redraw the bell after the selection
        // changes.
        activity.supportInvalidateOptionsMenu();
    }

    public final void updateDateLabels(final FareCalendarDay calendarDay) {
        TextView departureDateTextView = (TextView) rootView.findViewById(R.id.departure_date);
        // The return-date views are found through the activity instead of rootView, so they may
        // sit outside this fragment's layout.
        TextView returnDateTextView = (TextView) activity.findViewById(R.id.return_date_none);
        TextView returnDateTextViewSelected = (TextView) activity.findViewById(R.id.return_date_selected);

        FareCalendarDay returnDay = searchModel.getReturnDay();
        // With no return day, the departure label gets a trailing " - " and the placeholder is
        // shown. With a return day, that date is shown instead, and the departure label keeps its
        // previous text.
        if (returnDay == null) {
            departureDateTextView.setText(AppDateFormats.weekdayMonthDay.format(calendarDay.getDate()) + " - ");
            returnDateTextViewSelected.setVisibility(View.GONE);
            returnDateTextView.setVisibility(View.VISIBLE);
        } else {
            String date = AppDateFormats.weekdayMonthDay.format(returnDay.getDate());
            returnDateTextViewSelected.setVisibility(View.VISIBLE);
            returnDateTextViewSelected.setText(date);
            returnDateTextView.setVisibility(View.GONE);
        }

        updatePriceLabel(calendarDay, returnDay != null);

    }

    public final void updatePriceLabel(FareCalendarDay calendarDay, boolean doubleDay) {
        // Each call resets the views to price shown and no-price hidden, and then switches to the
        // no-price text only when no fare is found.
        TextView priceTextView = (TextView) activity.findViewById(R.id.price);
        TextView noPriceTextView = (TextView) activity.findViewById(R.id.no_price);
        Currency currency = searchModel.getCurrency();
        String noPriceAvailable = String.format(activity.getString(R.string.no_price), currency.getSymbol());
        priceTextView.setVisibility(View.VISIBLE);
        noPriceTextView.setVisibility(View.GONE);

        if (doubleDay) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(calendarDay.getDate());

            // The fare map is keyed by Calendar, so the day's date is wrapped in a
            // GregorianCalendar for the lookup. The nonstop fare is used when the filters ask for
            // direct flights only, and the lowest fare otherwise.
            Map<Calendar, FareResult> fareMap = searchModel.getFareResults();
            if (fareMap.get(calendar) != null) {
                Double price;
                if (searchModel.getFilters().isDirectOnly()) {
                    price = fareMap.get(calendar).getNonstopFare();
                } else {
                    price = fareMap.get(calendar).getLowestFare();
                }

                // Double.MAX_VALUE counts as no fare, so it shows the no-price text, which
                // includes the currency symbol.
                if (price != Double.MAX_VALUE) {
                    priceTextView.setText(currency.format(price));
                } else {
                    showPriceText(priceTextView, noPriceTextView, noPriceAvailable);
                }
            } else {
                showPriceText(priceTextView, noPriceTextView, noPriceAvailable);
            }
        } else {
            // Without a return day the price comes from the model's getPriceFor, using the
            // direct-only flag of the current filters.
            priceTextView.setText(currency.format(searchModel.getPriceFor(searchModel.getFilters().isDirectOnly())));
        }
    }

    public final void showPriceText(TextView priceTextView, TextView noPriceTextView, String noPriceAvailable) {
        priceTextView.setVisibility(View.GONE);
        noPriceTextView.setVisibility(View.VISIBLE);
        noPriceTextView.setText(noPriceAvailable);
    }

    @Override
    public void onMinPriceLoaded(Currency currency, double minPrice) {
        TextView fareCalendarNotice = (TextView) rootView.findViewById(R.id.fare_calendar_notice);
        TextView minOverallPrice = (TextView) rootView.findViewById(R.id.min_overall_price);
        // A min price of 0.0 leaves the min-price text unchanged, while the notice text is always
        // set.
        if (minPrice != 0.0d) {
            minOverallPrice.setText(activity.getString(R.string.discover_fare_calendar_min_overall_price, currency.format(minPrice)));
        }

        fareCalendarNotice.setText(activity.getString(R.string.discover_fare_calendar_notice));
    }

    @Override
    public void onDestinationsLoaded(List<String> originCodes, List<String> destinationTitles,
                                     List<SimplifiedDestination> destinations) {
        Spinner airportSpinner = (Spinner) rootView.findViewById(R.id.destination_airports);
        Spinner destinationTitleSpinner = (Spinner) rootView.findViewById(R.id.destination_title);

        // Both spinners share one adapter built from the origin codes and destination titles. The
        // airport spinner's listener gets the destinations and the title spinner, and the title
        // spinner's listener gets the airport spinner.
        PaddedArrayAdapter<String, String> adapter =
                new PaddedArrayAdapter<>(activity, R.layout.simple_white_spinner_item,
                        R.layout.simple_navy_spinner_dropdown_item, originCodes, destinationTitles);
        adapter.setPadding(0, null, null, null);
        setupDestinationSpinner(airportSpinner, adapter, new DestinationSpinnerListener(this, destinations, destinationTitleSpinner));
        setupDestinationSpinner(destinationTitleSpinner, adapter, new SpinnerSyncListener(this, airportSpinner));
    }

    public final void setupDestinationSpinner(Spinner airportSpinner, PaddedArrayAdapter<String, String> adapter,
                                              NoOpItemSelectedListener destinationSpinnerListener) {
        int colorWhite = ContextCompat.getColor(getContext(), R.color.white);
        // Tints the spinner background white with SRC_ATOP before the adapter is set.
        airportSpinner.getBackground().setColorFilter(colorWhite, PorterDuff.Mode.SRC_ATOP);
        airportSpinner.setAdapter(adapter);
        // The listener is attached in a runnable posted to the spinner, so it is set later on the
        // UI thread instead of during this setup.
        airportSpinner.post(new ListenerAttachRunnable(this, airportSpinner, destinationSpinnerListener));
    }

    @Override
    public void setRouteNames(String destinationName, String originName) {
        TextView destinationCity = (TextView) rootView.findViewById(R.id.destination_name);
        TextView originCity = (TextView) rootView.findViewById(R.id.origin_name);
        destinationCity.setText(destinationName);
        // The destination name is shown as given, while the origin is wrapped in the from_origin
        // format string.
        originCity.setText(activity.getString(R.string.from_origin, originName));
    }

    @Override
    public void setOriginCity(String city) {
        TextView origin = (TextView) rootView.findViewById(R.id.origin_title);
        origin.setText(activity.getString(R.string.city_view_origin, city));
    }

    public void onAirportSelected(Airport airport, SimplifiedDestination destination) {
        showReturnSelector(airport, destination);
    }

    public void showReturnSelector(Airport selected, SimplifiedDestination simplifiedDestination) {
        // Opens the filter screen with the current filters and the chosen airport and destination,
        // and registers this fragment as its filter listener.
        CityFilterFragment cityFilterFragment = CityFilterFragment.newInstance(filters, selected, simplifiedDestination);
        cityFilterFragment.setFilterListener(this);

        activity.showFragment(cityFilterFragment);
    }

    public final void applyMenuPadding(View view) {
        // Sets the left and right padding to the menu padding dimension and keeps the view's top
        // and bottom padding.
        view.setPadding((int) activity.getResources().getDimension(R.dimen.discoverMenuViewPadding),
                view.getPaddingTop(),
                (int) activity.getResources().getDimension(R.dimen.discoverMenuViewPadding),
                view.getPaddingBottom());
    }
}
