/*
 * Hosts a web-based flight results screen: a FlightSearch comes from the arguments or saved state,
 * setupWebView hands it to FlightResultsWebView, and the fragment then reacts to that view's
 * listener callbacks for a loaded or changed search, routing selection, sort, filters, errors and
 * date suggestions. The action bar switches between a results mode and a booking mode through
 * bookingMode, which onCreateOptionsMenu reads to pick the menu. search holds the loaded search,
 * while pendingSearch holds the latest one the view reports, and most display code prefers
 * pendingSearch. Fare-alert state in hasDalneLix is requested from NotificationService through a
 * DetachableResultReceiver and arrives back in onReceiveResult.
 */
package app.flights.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.appindexing.AppIndex;
import com.seltedex.android.Constants;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.Trip;
import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.discover.views.DiscoverStatusView;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.flights.data.models.SelectedFilters;
import com.seltedex.android.flights.data.sorts.FlightSort;
import com.seltedex.android.flights.data.sorts.FlightSort_MWeb;
import com.seltedex.android.flights.farealerts.NotificationService;
import com.seltedex.android.flights.ui.DateSuggestionView_MWeb;
import com.seltedex.android.flights.ui.FlightResultsWebView;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.search.ui.IntegratedSearchActivity;
import com.seltedex.android.service.TripsJobService;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.DetachableResultReceiver;
import com.seltedex.android.util.LocaleUtils;

import org.greenrobot.eventbus.Subscribe;

import app.UrlConstants;
import app.analytics.events.AnalyticsHelper;
import app.base.BaseFragment;
import f.e.a.A.bottomsheet.BottomSheetFragment;
import f.e.a.A.bottomsheet.model.SheetItem;
import app.calendar.ModelHolder;
import app.cache.itineraries.TripDates;
import app.hotels.booking.CustomTitleDialogBuilder;
import app.hotel.helpers.BookingViews;
import app.links.urls.FlightSearchUrlBuilder;
import app.share.sheet.ShareSheetFragment;
import app.util.AppDateFormats;
import app.util.UnitedAppChecker;
import app.util.ScreenUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class FlightResultsFragment extends BaseFragment implements FlightResultsWebView.FlightResultsListener, DateSuggestionView_MWeb.DateSuggestionListener, Toolbar.OnMenuItemClickListener, DetachableResultReceiver.ResultListener {
  /**
   * Written in onSaveInstanceState and read back in onCreate under the key "searchIden"; the two
   * fields below round-trip the same way under their own names.
   */
  public String searchIden;
  public String searchToken;
  public String recentSearchId;
  /**
   * The default is replaced in applyArguments by the "recentSearchItem.sort" argument during
   * onCreate.
   */
  public FlightSort sort = FlightSort.AGONY;
  /**
   * Restored from saved state in onCreate, then overwritten by applyArguments, so the argument
   * bundle's search wins; later replaced again by onSearchLoaded.
   */
  public FlightSearch search;
  public HashMap<String, ArrayList> sortFilters = new HashMap<>();
  /**
   * Set by onSearchChanged; updateActionBar2, openSearchEditor, shareItinerary and the
   * app-indexing title use it ahead of search.
   */
  public FlightSearch pendingSearch;
  /**
   * Changed only by onFlagToggled; in booking mode it picks the heart icon, and the favorite menu
   * item asks the web view for its inverse.
   */
  public Boolean favorited;
  /**
   * True after showBookingTitle, false after showResults and onCreate; onCreateOptionsMenu and
   * refreshActions branch on it.
   */
  public boolean bookingMode;
  /**
   * Chained assignment: favorited and hasDalneLix both start as false, so the unboxing in
   * onCreateOptionsMenu and onMenuItemClick does not hit null before onFlagToggled sets favorited.
   */
  public Boolean hasDalneLix = favorited = false;
  /**
   * A non-null value makes applyArguments log a deep-link analytics event.
   */
  public String deepLinkUri;
  /**
   * Taken from the arguments; onResume falls back to the default trip when the arguments held
   * none.
   */
  public Trip trip;

  public FlightResultsWebView resultsWebView;
  public DateSuggestionView_MWeb dateSuggestionView;
  public DiscoverStatusView statusView;

  public FlexibleDate departureDate;
  /**
   * populateDates fills this with at most the first three characters of the first segment's origin
   * rather than a date, and returnDateText gets the destination the same way.
   */
  public String departureDateText;
  public String departureDateLabel;
  public String returnDateText;
  public String returnDateLabel;

  /**
   * Set only for round-trip searches in populateDates.
   */
  public FlexibleDate returnDate;
  public BottomSheetFragment optionsSheet;
  /**
   * Last result count reported through onCountChanged, handed to each new FiltersDialogFragment.
   */
  public int filterSelection;

  public void reloadWebView() {
    resultsWebView.reload();
  }

  /**
   * Reads search, not pendingSearch, and needs at least one segment; round trips also read segment
   * 1. The substring is capped by Math.min, so an origin of "AB" stays "AB" instead of failing.
   */
  public final void populateDates() {
    String origin = search.getSegmentAt(0)
        .getOrigin();
    departureDateText = origin.substring(0, Math.min(3, origin.length()));
    String destination = search.getSegmentAt(0)
        .getDestination();
    returnDateText = destination.substring(0, Math.min(3, destination.length()));
    departureDate = search.getSegmentAt(0)
        .getDate();
    departureDateLabel = AppDateFormats.compactDate.format(departureDate);
    if (search.getSearchKind() == FlightSearchUtils.SearchKind.ROUNDTRIP) {
      returnDate = search.getSegmentAt(1)
          .getDate();
      returnDateLabel = AppDateFormats.compactDate.format(returnDate);
    }
    // With no return label set, the departure label stands in, so a one-way search gets the same
    // label for both.
    if (returnDateLabel == null) {
      returnDateLabel = departureDateLabel;
    }
  }

  /**
   * Builds the route title and the date subtitle from pendingSearch when present, else from
   * search, and returns without touching the views when neither exists or the search has no
   * segments.
   */
  public void updateActionBar2() {
    if (search == null && pendingSearch == null) {
      return;
    }
    final FlightSearch fs = pendingSearch != null ? pendingSearch : search;
    if (fs.getSegmentCount() == 0) return;

    List<String> places = new LinkedList<>();
    for (SegmentDetail segDet : fs.getSegments()) {
      // prefer the city name, fall back to the airport
      final String orig = (!segDet.getOriginCity().isEmpty()) ?
          segDet.getOriginCity() : segDet.getOrigin();
      final String dest = (!segDet.getDestinationCity().isEmpty()) ?
          segDet.getDestinationCity() : segDet.getDestination();
      places.add(orig);
      places.add(dest);
    }
    // A plain copy of places with duplicates kept: a round trip A to B and back passes [A, B, B,
    // A] to formatRoute with withReturn true.
    ArrayList<String> uniq = new ArrayList<>(places);
    boolean withReturn = fs.getSearchKind().equals(FlightSearchUtils.SearchKind.ROUNDTRIP);

    TextView title = (TextView) findViewById2(R.id.actionbar_detail_title);
    TextView subtitle = (TextView) findViewById2(R.id.actionbar_detail_subtitle);
    title.setText(FlightSearchUtils.formatRoute(uniq, withReturn));

    String dateString = "";
    Date startDate = fs.getFirstSegment()
        .getDate();
    Date returnDate = fs.getLastSegment()
        .getDate();

    // One-way shows only the first segment's date. Any other kind, multi-city included, shows a
    // range from the first segment's date to the last segment's. Only the one-way branch guards a
    // null date, recording it and leaving the subtitle empty.
    if (fs.getSearchKind() == FlightSearchUtils.SearchKind.ONEWAY) {
      if (startDate == null) {
        NewRelicHelper.Companion
            .recordException(new Exception("Flight Date is null"));
        dateString = "";
      } else {
        dateString = AppDateFormats.formatDateRange(activity, startDate.getTime());
      }
    } else {
      dateString = BookingViews.formatDateRangeShort(activity, startDate.getTime(), returnDate.getTime());
    }
    subtitle.setText(dateString);

    // The custom title container is shown while the plain toolbar title is hidden, so the route
    // and date views replace the default title.
    activity.showTitleContainer();

    activity.setTitleVisibility(View.GONE);


  }

  /**
   * Sets bookingMode without invalidating the menu; callers such as onSelectedRoutingsChanged
   * invalidate it so the booking menu gets inflated.
   */
  public void showBookingTitle() {
    bookingMode = true;
    activity.hideActionBarTitleContainer();
    activity.setTitle(activity.getString(R.string.activity_label_flights_summary));
  }

  /**
   * Invalidates the options menu so onCreateOptionsMenu swaps the booking menu back to the results
   * menu.
   */
  public final void showResults() {
    bookingMode = false;
    updateActionBar2();
    activity.showTitleContainer();
    activity.supportInvalidateOptionsMenu();
  }

  public void showFlexibleTitle() {
    activity.setTitle(activity.getString(R.string.activity_label_flexible_dates));
    activity.showCloseNavigation();
  }

  /**
   * The fare-alerts item is always added and the flexible-dates item only for round trips, judged
   * from search. It runs from onSearchChanged, so showRoutingSheet does nothing until the view has
   * reported a search change.
   */
  public void buildOptionsSheet() {
    List<SheetItem> items = new ArrayList<>();
    items.add(new SheetItem(R.drawable.ic_dalnelix_hipnavy, activity.getString(R.string.label_fare_alerts), new ShowFlightsClickListener(this)));
    boolean isRoundTrip = search.getSearchKind() == FlightSearchUtils.SearchKind.ROUNDTRIP;
    if (isRoundTrip) {
      items.add(new SheetItem(R.drawable.ic_calendar, activity.getString(R.string.flexible_dates), new SearchClickListener(this)));
    }
    optionsSheet = BottomSheetFragment.newInstance(items);
  }

  public void showRoutingSheet() {
    if (optionsSheet != null) {
      optionsSheet.show(activity.getSupportFragmentManager(), "routing_bottom_sheet");
    }
  }

  /**
   * The shared URL is built from the selected routing values in the map's insertion order together
   * with pendingSearch.
   */
  public void shareItinerary() {
    String url = new FlightSearchUrlBuilder().buildSelectedFlightsUrl(new ArrayList<String>(resultsWebView.getSelectedRoutings()
        .values()), pendingSearch);
    ShareSheetFragment.newInstance(FlightSearchUtils.describeSearch(activity, pendingSearch), url, true)
        .show(activity.getSupportFragmentManager(), "itineraryShare");
  }

  /**
   * Request code 1000 is the one onActivityResult matches to continue after sign-in.
   */
  public final void launchSignIn() {
    Intent i = new Intent(activity, SignInActivity.class);
    i.putExtra("dismissWhenCompleted", true);
    startActivityForResult(i, 1000);
  }

  /**
   * A bundle without the key, such as Bundle.EMPTY, resets hasDalneLix to false.
   */
  public final void restoreDalneLixState(Bundle bx) {
    hasDalneLix = bx.getBoolean("user_has_dalnelix", false);
    activity.supportInvalidateOptionsMenu();
  }

  /**
   * Reached through BooleanCallback when the web view sends true: shows the date suggestions and
   * swaps the route title for the flexible-dates title.
   */
  @Override public void onRefresh() {
    if (dateSuggestionView != null) {
      dateSuggestionView.setVisibility(View.VISIBLE);
    }
    showFlexibleTitle();
    activity.hideActionBarTitleContainer();
  }


  /**
   * Only asks the web view to change the flag; favorited itself updates when the view calls
   * onFlagToggled.
   */
  public void setFavoritedState(final boolean state) {
    resultsWebView.setFavoritedSelectedFunction(state);
  }

  /**
   * After a successful sign-in, fare-alert state is requested again and the web view reloaded when
   * fare alerts are supported; other request codes are ignored.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1000:
        if (resultCode == Activity.RESULT_OK) {
          requestDalneLix();
          if (AndroidUtils.isDalneLixSupported()) {
            reloadWebView();
          }
        }
        break;
    }
  }

  /**
   * Back closes the date suggestions first, then drops one selected routing, and only with neither
   * falls through to the default.
   */
  @Override public boolean onBackPressed() {
    if (isDateSuggestionVisible()) {
      hideDateSuggestions(dateSuggestionView);
      return true;
    } else if (resultsWebView.getSelectedRoutings()
        .size() > 0) {
      // drop the most recently selected routing
      LinkedHashMap<Integer,String> hm = resultsWebView.getSelectedRoutings();
      // The int is boxed and removed as a key, so with keys 0 and 1 the entry under key 1 goes.
      hm.remove(hm.size()-1);
      resultsWebView.setSelectedRoutings(hm);
      return true;
    } else {
      return super.onBackPressed();
    }
  }

  /**
   * Saved state is restored before applyArguments, so the argument search overwrites the saved
   * one. The arguments must hold "flight_search", since applyArguments calls setCountry on it.
   */
  @Override public void onCreate(Bundle sis) {
    super.onCreate(sis);

    SeltedexApplication.reportVisitToFirstSearch("flight");

    this.bookingMode = false;

    setHasOptionsMenu(true);
    activity.setupActionBar();

    if (sis != null) {
      searchIden = sis.getString("searchIden");
      recentSearchId = sis.getString("recentSearchId");
      searchToken = sis.getString("searchToken");
      search = (FlightSearch) sis.getParcelable("FlightResultsFragment.STATE.Search");
    }
    applyArguments(getArguments());

    // A filter dialog left under the shared tag from an earlier instance is dismissed rather than
    // kept.
    final DialogFragment dlg = (DialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag("mweb_filter_dialog");
    if (dlg != null) dlg.dismiss();

  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    // Clearing first keeps repeated invalidations from stacking menu items.
    menu.clear();

    if (!bookingMode) {
      // The results menu appears only after a search exists and while date suggestions are hidden;
      // otherwise the menu stays empty.
      if (!isDateSuggestionVisible() && search != null) {
        inflater.inflate(R.menu.flight_results_mweb_menu, menu);
      }
    } else {
      inflater.inflate(R.menu.flight_booking_menu, menu);
      // Item index 1 of the booking menu is the favorite item whose icon follows favorited.
      if (favorited) {
        menu.getItem(1)
            .setIcon(R.drawable.discover_heart_filled);
      } else {
        menu.getItem(1)
            .setIcon(R.drawable.discover_heart_empty);
      }
    }
    activity.getToolbar()
        .setOnMenuItemClickListener(this);
  }

  /**
   * The three views must be assigned before setupWebView, which uses statusView and
   * resultsWebView.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.activity_flight_results_mweb, container, false);
    dateSuggestionView = (DateSuggestionView_MWeb) root.findViewById(R.id.date_suggestion);
    resultsWebView = (FlightResultsWebView) root.findViewById(R.id.flight_results_webview_container);
    statusView = (DiscoverStatusView) root.findViewById(R.id.flights_status_view);
    setupWebView();
    if (!ScreenUtils.isTablet()) {
      activity.showBottomNav();
    }

    return root;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Clears the view's listener; the callback classes check for a listener before forwarding, so
    // later web callbacks stop reaching this fragment.
    if (resultsWebView != null) resultsWebView.clearListener();
  }

  /**
   * Reached through ErrorCallback; swaps the web view for the error status.
   */
  @Override public void onError() {
    statusView.setStatus(Constants.NetworkStatus.ERROR);
    resultsWebView.hide();
  }

  @Override public boolean onMenuItemClick(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.menu_edit_search) {
      openSearchEditor();
      return true;
    } else if (id == R.id.menu_overflow) {
      showRoutingSheet();
      return true;
    } else if (id == R.id.menu_favorite) {
      // The spinner stays until onFlagToggled invalidates the menu and onCreateOptionsMenu
      // rebuilds it.
      item.setActionView(R.layout.stub_actionbar_spinner);
      setFavoritedState(!favorited);
      return true;
    } else if (id == R.id.menu_share_itin) {
      onShareClicked();
      return true;
    }
    return false;
  }

  @Override public void onResume() {
    super.onResume();
    if (trip == null) {
      trip = TripsJobService.getDefaultTrip();
    }
  }

  @Override public void onSaveInstanceState(Bundle out) {
    super.onSaveInstanceState(out);

    out.putString("searchIden", searchIden);
    out.putString("searchToken", searchToken);
    out.putString("recentSearchId", recentSearchId);
    out.putParcelable("FlightResultsFragment.STATE.Search", search);
  }

  @Override public void onStart() {
    super.onStart();
    activity.getApiClient()
        .connect();
  }

  @Override public void onStop() {
    // title is set by startAppIndexing, so the indexing end call only happens after a start was
    // attempted.
    if (title != null) AppIndex.AppIndexApi.end(activity.getApiClient(), createViewAction());
    activity.getApiClient()
        .disconnect();
    super.onStop();
  }

  /**
   * EventBus subscriber that releases both views and pushes the current fare-alert flag back into
   * the web view.
   */
  @Subscribe public void onUserChangedEvent(ModelHolder event) {
    if (resultsWebView != null) {
      resultsWebView.release();
      resultsWebView.setDalneLix(hasDalneLix);
    }
    if (dateSuggestionView != null) {
      dateSuggestionView.release();
    }
  }

  /**
   * Resets and rebuilds the toolbar, then lets refreshActions pick the booking or results title.
   */
  @Override public void updateActionBar() {
    activity.resetActionBar();
    activity.setupToolbar();
    activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    activity.supportInvalidateOptionsMenu();
    activity.showBackNavigation();
    refreshActions();
  }

  /**
   * Needs search to be non-null. When supported and the search has an id, NotificationService is
   * asked and answers through onReceiveResult. When unsupported, the empty bundle resets the flag
   * to false, and a supported search without an id changes nothing.
   */
  public void requestDalneLix() {
    DetachableResultReceiver receiver = new DetachableResultReceiver();
    receiver.setListener(this);
    if (AndroidUtils.isDalneLixSupported() && search.getSearchId() != null) {
      final Intent intent = new Intent(activity, NotificationService.class);
      intent.setAction("user_has_dalnelix");
      intent.putExtra("search_iden", search.getSearchId());

      activity.startServiceWithReceiver(intent, receiver);
    } else if (!AndroidUtils.isDalneLixSupported()) {
      restoreDalneLixState(Bundle.EMPTY);
    }
  }

  /**
   * The editor opens with pendingSearch if set, else search, plus the currently selected
   * bottom-navigation tab.
   */
  public void openSearchEditor() {
    final FlightSearch fs = search != null ? search : pendingSearch;
    final FlightSearch target = pendingSearch != null ? pendingSearch : fs;

    final Intent i = IntegratedSearchActivity.Companion.createIntent(activity, IntegratedSearchActivity.SEARCH_TYPE.FLIGHT);

    i.putExtra(IntegratedSearchActivity.Companion.getSearchObjExtra(), target);
    i.putExtra("selected_tab", activity.getBottomNav().getSelectedTab());
    startActivity(i);
  }

  /**
   * Throws on setCountry if "flight_search" is missing, and publishes the search app-wide before
   * it is loaded.
   */
  public final void applyArguments(Bundle args) {
    search = (FlightSearch) args.getParcelable("flight_search");
    deepLinkUri = args.getString("uri");
    trip = (Trip) args.getParcelable(TripsJobService.tripKey);
    sort = (FlightSort) args.getSerializable("recentSearchItem.sort");
    sortFilters = (HashMap<String, ArrayList>) args.getSerializable(TripsJobService.filterValuesKey);

    search.setCountry(LocaleUtils.getCountryCode());
    if (args.getBoolean("from_fare_alert", false)) {
      AnalyticsHelper.Companion.trackEvent("pn_dalnelix_clicked", "destination", "results");
    }
    if (deepLinkUri != null) {
      AnalyticsHelper.Companion.trackEvent("flight_task", "from_deep_link", Boolean.valueOf(true));
    }

    SeltedexApplication.instance.flightSearch = search;
  }

  /**
   * populateDates reads search while the title route comes from pendingSearch. A round trip gives
   * route plus the flights label, then ", " and the departure month-day, then the dash wrapped by
   * wrapWithSpaces and the return month-day; multi-city keeps only the route part. Any exception
   * is recorded and indexing is skipped.
   */
  public final void startAppIndexing() {
    populateDates();
    try {
      url = Uri.parse(new FlightSearchUrlBuilder().buildFlightSearchUrl(search));
      boolean isRoundTrip = (search.getSearchKind() == FlightSearchUtils.SearchKind.ROUNDTRIP);
      boolean isMultiCity = (search.getSearchKind() == FlightSearchUtils.SearchKind.MULTICITY);
      title = FlightSearchUtils.formatRouteTitle(pendingSearch, isRoundTrip) + " " + activity.getString(R.string._flights_lowcase);
      if (!isMultiCity) {
        title = StringUtils.joinWith(", ", new String[]{title, AppDateFormats.monthDay.format(departureDate)});
        if (isRoundTrip) {
          title = StringUtils.joinWith(StringUtils.wrapWithSpaces("-"), new String[]{title, AppDateFormats.monthDay.format(returnDate)});
        }
      }
      AppIndex.AppIndexApi.start(activity.getApiClient(), createViewAction())
          .setResultCallback(new AppIndexingResultCallback(this));
    } catch (Exception ex) {
      NewRelicHelper.Companion
          .recordException(ex);
    }
  }

  /**
   * The loading status stays up until onSearchLoaded hides statusView or onError shows the error.
   */
  public final void setupWebView() {
    statusView.setStatus(Constants.NetworkStatus.LOADING);
    resultsWebView.setListener(this);
    resultsWebView.setFlightSearch(search);
  }

  /**
   * With no search at all the title area is hidden; otherwise bookingMode chooses the booking
   * title or the route title.
   */
  public void refreshActions() {
    if (search == null && pendingSearch == null) {
      activity.setTitleVisibility(View.GONE);
      activity.hideActionBarTitleContainer();
      return;
    }
    if (bookingMode) {
      showBookingTitle();
    } else {
      updateActionBar2();
    }
  }

  /**
   * Requires onCreateView to have run, since dateSuggestionView is dereferenced directly.
   */
  public final boolean isDateSuggestionVisible() {
    return dateSuggestionView.getVisibility() == View.VISIBLE;
  }

  /**
   * Three outcomes: an existing alert offers to view alerts, a supported state offers to create
   * one, and otherwise sign-in starts; the click always counts as handled.
   */
  public boolean onDalneLixClicked() {
    AnalyticsHelper.Companion.trackEvent("dalnelix_icon_clicked", "alreadyHadDalneLix", hasDalneLix);
    if (hasDalneLix) {
      final CustomTitleDialogBuilder dialog = new CustomTitleDialogBuilder(activity);

      dialog.setMessage(R.string.desc_fare_alert_already_added);
      dialog.setPositiveButton(R.string.label_view_alerts, new FareAlertsConfirmListener(this));
      dialog.setNegativeButton(R.string.label_no_thanks, null);
      dialog.create()
          .show();
    } else if (AndroidUtils.isDalneLixSupported()) {
      final CustomTitleDialogBuilder dialog = new CustomTitleDialogBuilder(activity);

      dialog.setTitleResource(R.string.label_fare_alerts);
      dialog.setMessage(R.string.desc_get_fare_alerts_dialog);
      dialog.setPositiveButton(R.string.label_get_alerts, new FareAlertsDismissListener(this));
      dialog.setNegativeButton(R.string.label_no_thanks, null);
      dialog.create()
          .show();
    } else {
      launchSignIn();
    }
    return true;
  }

  public final void onShareClicked() {
    shareItinerary();

    AnalyticsHelper.Companion.trackEvent("flights_sendclicked");
  }

  /**
   * pendingSearch is set first so updateActionBar2 and the indexing title use the new search.
   */
  @Override public void onSearchChanged(final FlightSearch newSearch) {
    pendingSearch = newSearch;
    SeltedexApplication.instance.flightSearch = pendingSearch;
    updateActionBar2();
    buildOptionsSheet();
    startAppIndexing();
  }

  /**
   * search is assigned before requestDalneLix because that call reads its id.
   */
  @Override public void onSearchLoaded(final FlightSearch loadedSearch) {
    search = loadedSearch;
    requestDalneLix();
    statusView.setVisibility(View.GONE);
  }

  /**
   * The dialog gets this fragment as its target, and the chosen sort comes back through
   * onSortChanged.
   */
  @Override public void onSortSelected(final FlightSort_MWeb sort) {
    SortDialogFragment.newInstance(sort, this)
        .show(activity.getSupportFragmentManager(), "mweb_sort_dialog");
  }

  @Override public void onFilterSelected(SelectedFilters filters) {
    resultsWebView.setFilterSelectedWebFunction(filters);
  }

  /**
   * Invalidating the menu rebuilds it so the heart icon matches the new value.
   */
  @Override public void onFlagToggled(Boolean state) {
    favorited = state;
    activity.supportInvalidateOptionsMenu();
  }

  /**
   * Reached through StringCallback; the suggestion view gets this fragment as listener before its
   * data.
   */
  @Override public void onMessageReceived(String message) {
    dateSuggestionView.setListener(this);
    dateSuggestionView.setData(message);
  }

  @Override public void onReceiveResult(int code, Bundle b) {
    // Only this result code updates the fare-alert state; other codes are ignored.
    if (code == 123876) {
      restoreDalneLixState(b);
    }
  }

  /**
   * Tells the web view the suggestions closed, then restores back navigation and the title chosen
   * by refreshActions.
   */
  public final void hideDateSuggestions(View v) {
    v.setVisibility(View.GONE);
    resultsWebView.setDateSuggestionsOpen(false);
    activity.showBackNavigation();
    refreshActions();
  }

  @Override public void onSelectedRoutingsChanged(final HashMap<Integer, String> selected) {
    // Results mode remains until every segment has a routing: a round trip with one selection
    // stays in results, and two selections switch to booking.
    if (selected.size() < search.getSegmentsCount()) {
      showResults();
    } else {
      showBookingTitle();
    }
    activity.invalidateOptionsMenu();
  }

  /**
   * Stored for the next filter dialog and pushed into one already open under "mweb_filter_dialog".
   */
  @Override public void onCountChanged(Integer count) {
    filterSelection = count;
    final FiltersDialogFragment fdf = (FiltersDialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag("mweb_filter_dialog");
    if (fdf != null) fdf.setResultCount(count.intValue());
  }

  @Override public void onSortChanged(FlightSort_MWeb sort) {
    resultsWebView.setSelectedSortWebFunction(sort);
  }

  /**
   * Uses the same tag that onCountChanged and onCreate look up.
   */
  @Override public void onFiltersChanged(SelectedFilters filters) {
    FiltersDialogFragment.newInstance(filters, filterSelection, this)
        .show(activity.getSupportFragmentManager(), "mweb_filter_dialog");
  }

  /**
   * Both pair members go through toString and toUri. The second link is tried only when no
   * activity handles the first, and that second launch has no catch.
   */
  @Override public void onRoutingSelected(Pair routing) {
    final String primary = routing.first.toString(), fallback = routing.second.toString();
    final Uri uri = toUri(primary);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException ex) {
      // no app handles the first link, open the second one instead
      final Uri alt = toUri(fallback);
      intent = new Intent(Intent.ACTION_VIEW, alt);
      startActivity(intent);
    }
  }

  public static Uri toUri(final String link) {
    return new UnitedAppChecker().hasUnitedPrefix(link) ? Uri.parse(link) :
        URLUtil.isValidUrl(link) ? Uri.parse(link) : Uri.parse(new Uri.Builder().scheme(UrlConstants.scheme)
            .authority(UrlConstants.host)
            .build() + link);
  }

  /**
   * Stores the flag from the web view, then starts sign-in, whose result onActivityResult handles.
   */
  @Override public void onFlagChanged(Boolean isFinal) {
    hasDalneLix = isFinal;
    launchSignIn();
  }

  @Override public void onSuggestionSelected(TripDates dates) {
    try {
      FlightSearch fs = search != null ? search.copy() : null;
      // Works on a copy and only for two-segment searches; any other shape, or no search, returns
      // with the suggestions still open.
      if (fs == null || fs.getSegmentCount() != 2) return;
      SegmentDetail first = fs.getFirstSegment();
      first.setDate(FlexibleDate.fromDate(AppDateFormats.isoDateSecondary.parse(dates.getDepartDate())));
      SegmentDetail last = fs.getLastSegment();
      last.setDate(FlexibleDate.fromDate(AppDateFormats.isoDateSecondary.parse(dates.getReturnDate())));

      // Any exception, including a failed date parse, ends the method before the suggestions are
      // hidden.
      startActivity(fs.createIntent(activity));
      hideDateSuggestions(dateSuggestionView);
    } catch (Exception ex) {
    }
  }

  /**
   * Builds a SearchHomeActivity intent that names this fragment and carries the arguments
   * applyArguments reads. "from_fare_alert" triggers its analytics event, and the notification id
   * travels alongside.
   */
  public static Intent createDalneLixIntent(final Context context, FlightSearch search, final int id) {
    Intent intent = new Intent(context, SearchHomeActivity.class);

    Bundle args = new Bundle();
    args.putParcelable("flight_search", search);
    args.putParcelable(TripsJobService.tripKey, TripsJobService.loadDefaultTrip());
    args.putBoolean("from_fare_alert", true);
    intent.putExtra("notificationIdToDismiss", id);
    intent.putExtra("fragment_name", FlightResultsFragment.class.getName());
    intent.putExtra("fragment_extras", args);

    return intent;
  }
}
