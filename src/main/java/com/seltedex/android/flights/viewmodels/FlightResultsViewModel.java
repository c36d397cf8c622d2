/*
 * Mediates between a flight results web page and native observers through a script-call listener
 * and a bridge. Native state is pushed into the page by calling `window.HybridPages` functions
 * (results list, routings, sort, filters, preferred URL types), mostly in `onViewReady`. Page
 * events are mapped in `getBridge` to handler objects that update observable fields, such as
 * `flightSearchResult` and `routingSelections`. Each `observe` method subscribes a consumer
 * through a forwarder class. The static getters expose the same live observables to those helpers.
 * `flightSearch` holds the search shown natively, while `flightSearchResult` holds the one the
 * page reports creating.
 */
package com.seltedex.android.flights.viewmodels;

import androidx.core.util.Pair;

import com.seltedex.android.discover.viewmodels.WebViewViewModel;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SelectedFilters;
import com.seltedex.android.flights.data.sorts.FlightSort_MWeb;
import com.seltedex.android.flights.util.FlightSearchUtils;

import app.nps.NpsSurveyHelper;
import app.experiments.TravelLinksKt;
import app.cache.itineraries.RoutingFilter;
import app.flights.results.events.BookingClickHandler;
import app.flights.results.events.WebDateStateForwarder;
import app.flights.results.events.ChangeEventRelay;
import app.flights.results.events.CountEventHandler;
import app.flights.results.events.DateSuggestionsForwarder;
import app.flights.results.events.EnableFlagHandler;
import app.flights.results.events.DalneLixStateForwarder;
import app.flights.results.events.FavoriteEventHandler;
import app.flights.results.events.FavoriteStateForwarder;
import app.flights.results.events.FilterUpdateHandler;
import app.flights.results.events.FiltersForwarder;
import app.flights.results.events.FlightPreferences;
import app.flights.results.events.FlightSearchForwarder;
import app.flights.results.events.FlightSearchResultForwarder;
import app.flights.results.events.LoadingStateForwarder;
import app.flights.results.events.ResultCountForwarder;
import app.flights.results.events.ResultsEventRelay;
import app.flights.results.events.ResultsRefreshCallback;
import app.flights.results.events.RoutingSelectionsForwarder;
import app.flights.results.events.SearchQueryHandler;
import app.flights.results.events.SearchResultsCallback;
import app.flights.results.events.SortEventHandler;
import app.flights.results.events.FilterModalStateForwarder;
import app.flights.results.events.SortOptionForwarder;
import app.flights.results.events.ToggleFlagHandler;
import app.flights.results.view.ResultsView;

import com.google.gson.Gson;
import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.FilteredValue;
import app.discover.common.observable.ObservableValue;
import f.e.a.web.HipBridge;
import f.e.a.web.ScriptCallListener;
import f.e.a.web.event.EventMessage;
import f.e.a.web.event.HipWebJavascriptFunction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presents a list of flights and options for sorting and filtering them.
 */
public class FlightResultsViewModel extends WebViewViewModel
    implements ResultsView {

  /**
   * In-app events for search results
   */
  protected enum FlightResultsEvent {
    /**
     * Each constant's `name()` is the event key registered in `getBridge`, so the page must send
     * these exact strings.
     */
    FLIGHT_SEARCH_CREATED,
    FLIGHT_RESULTS_ROUTINGS_SELECTED,
    FLIGHT_RESULTS_FILTER_MODAL_REQUESTED,
    FLIGHT_RESULTS_NUM_RESULTS_CHANGED,
    FLIGHT_RESULTS_SORT_MODAL_REQUESTED,
    FLIGHT_RESULTS_DATE_SUGGESTIONS_MODAL_REQUESTED,
    FLIGHT_RESULTS_BOOKING_URL_SELECTED,
    FLIGHT_RESULTS_OPTIONS_AWAY_SELECTED,
    FLIGHT_BOOKING_FAVORITE_STATE_UPDATED,
    DATE_SUGGESTIONS_RAW_STATE,
    FLIGHT_RESULTS_FARE_ALERT_REQUESTED_WHILE_LOGGED_OUT,
  }

  /**
   * Consulted by `applyPreferredUrlTypes` for the airline-app check; set once in the constructor.
   */
  private final FlightPreferences searchConfig;

  /**
   * Search set by `showFlightSearch` and read by `sendFlightResultsList` and
   * `sendSelectedRoutings`. It starts null, and `sendSelectedRoutings` calls `getCarriers()` on
   * it, so it must hold a search before `onViewReady` runs.
   */
  private ObservableValue<FlightSearch> flightSearch =
      new ObservableValue<>(null);

  /**
   * The Boolean flags all start false. `isLoading` feeds `observeFavorite`, `isFavorite` feeds
   * `observeUpdates`, and `isDalneLixRequested` feeds `observeResults`.
   */
  private FilteredValue<Boolean> isLoading = new FilteredValue<>(false);
  /**
   * Written only by `setEmpty`; no observe method here subscribes to it.
   */
  private FilteredValue<Boolean> isDalneLixPending = new FilteredValue<>(false);
  private FilteredValue<Boolean> isFavorite = new FilteredValue<>(false);
  private FilteredValue<Boolean> isDalneLixRequested = new FilteredValue<>(false);

  /**
   * Filled from FLIGHT_SEARCH_CREATED messages. Setting it notifies `observeFlightSearch`
   * subscribers but not `ResultsRefreshCallback`, which listens on `flightSearch`.
   */
  private ObservableValue<FlightSearch> flightSearchResult =
      new ObservableValue<>(null);
  /**
   * Maps position to routing iden. `LinkedHashMap` keeps insertion order, so `showSortOptions`
   * sends values in index order. It starts as an empty map rather than null.
   */
  private ObservableValue<LinkedHashMap<Integer, String>> routingSelections =
      new ObservableValue<>(new LinkedHashMap<Integer, String>());
  private ObservableValue<FlightSort_MWeb> sortOption =
      new ObservableValue<>(null);
  private ObservableValue<SelectedFilters> filters =
      new ObservableValue<>(null);
  /**
   * Raw `Pair` delivered to `observeState` subscribers.
   */
  private ObservableValue<Pair> dateSuggestions =
      new ObservableValue<>(null);
  /**
   * Delivered to `observeRefreshing` subscribers through `FilterModalStateForwarder`.
   */
  private FilteredValue<Boolean> isSortModalVisible =
      new FilteredValue<>(false);
  /**
   * Delivered to `observeTitle` subscribers through `SearchResultsCallback`.
   */
  private ObservableValue<String> bookingUrl =
      new ObservableValue<>(null);
  /**
   * Starts at 0 so `getResultCount` can unbox it before any count arrives.
   */
  private ObservableValue<Integer> resultCount = new ObservableValue<>(0);

  private Gson gson;


  /**
   * Public constructor.
   */
  public FlightResultsViewModel(
      ScriptCallListener webView, FlightPreferences searchConfig) {
    // Delegates with a fresh Gson and a null bridge value.
    this(new Gson(), null, webView, searchConfig);
  }

  /**
   * @param gson Initial Gson object.
   * @param web Initial Web State object.
   */
  public FlightResultsViewModel(
      Gson gson, HipBridge web, ScriptCallListener webView, FlightPreferences searchConfig) {
    this.gson = gson;
    this.searchConfig = searchConfig;
    this.webView = webView;
    this.bridgeData.setValue(web, false);
    // Subscribing in the constructor means the first `showFlightSearch` already reaches
    // `ResultsRefreshCallback`; the method is final, so it cannot be overridden during
    // construction.
    registerSearchCallback();
  }

  public final void registerSearchCallback() {
    flightSearch.subscribe(this, new ResultsRefreshCallback(this));
  }

  public void sendFlightResultsList() {
    // Converts the current search to a `JSONObject` via `FlightSearchUtils` and passes it as the
    // single script argument.
    JSONObject searchJson = FlightSearchUtils.toJson(flightSearch.getValue());
    webView.onScriptCall(
        new HipWebJavascriptFunction(
            "window.HybridPages.showFlightResultsList",
            searchJson
        )
    );
  }

  public void sendSelectedRoutings() {
    // Copies carriers into an index-keyed map, e.g. ["x","y"] becomes {0:"x",1:"y"}. An empty list
    // still reaches `showSortOptions` as an empty map, which sends [] to the page.
    List<String> carriers = flightSearch.getValue().getCarriers();
    LinkedHashMap<Integer, String> selectedCarriers = new LinkedHashMap<>();

    if (!carriers.isEmpty()) {
      for (int i = 0; i < carriers.size(); i++) {
        selectedCarriers.put(i, carriers.get(i));
      }
    }

    // Going through `showSortOptions` keeps the page and `routingSelections` on the same map.
    showSortOptions(selectedCarriers);
  }

  public void applyPreferredUrlTypes() {
    // Both checks are read fresh on each call.
    boolean isAirlineAppEnabled = searchConfig.getUnitedUtils().isUnitedAppInstalled();
    boolean travelLinkEnabled = TravelLinksKt.isConcurLinkedNow();
    // Sends only when the app check is true and the travel-link check is false; otherwise no
    // script call is made.
    if (isDalneLixAllowed(isAirlineAppEnabled, travelLinkEnabled)) {
      Map<String, String> urlTypes = new HashMap<>();
      // A one-entry map serialized as a JSON object argument.
      urlTypes.put("United", "android_a2a");
      JSONObject urlTypesJson = new JSONObject(urlTypes);

      HipWebJavascriptFunction setUrlTypesFn = new HipWebJavascriptFunction(
          "window.HybridPages.setPreferredURLTypes",
          urlTypesJson);
      webView.onScriptCall(setUrlTypesFn);
    }
  }

  public void setCanHandleLoggedOutDalneLixRequests() {
    // Called with no argument; it changes no local state.
    HipWebJavascriptFunction setCanHandleLoggedOutDalneLixRequestsFn = new HipWebJavascriptFunction(
        "window.HybridPages.setCanHandleLoggedOutDalneLixRequests"
    );

    webView.onScriptCall(setCanHandleLoggedOutDalneLixRequestsFn);
  }

  @Override
  public HipBridge getBridge() {
    // Registers ten event handlers on the bridge from super, each given this view model, then
    // hands `isFavorite` to the bridge as its load callback.
    HipBridge bridge = super.getBridge();
    bridge.registerEvent(
        FlightResultsEvent.FLIGHT_SEARCH_CREATED.name(),
        new ResultsEventRelay(this)
    );
    bridge.registerEvent(
        FlightResultsEvent.FLIGHT_RESULTS_NUM_RESULTS_CHANGED.name(),
        new CountEventHandler(this)
    );
    bridge.registerEvent(
        FlightResultsEvent.FLIGHT_RESULTS_ROUTINGS_SELECTED.name(),
        new ChangeEventRelay(this)
    );
    bridge.registerEvent(
        FlightResultsEvent.FLIGHT_RESULTS_SORT_MODAL_REQUESTED.name(),
        new SortEventHandler(this)
    );
    bridge.registerEvent(
        FlightResultsEvent.FLIGHT_BOOKING_FAVORITE_STATE_UPDATED.name(),
        new FavoriteEventHandler(this)
    );
    bridge.registerEvent(
        FlightResultsEvent.FLIGHT_RESULTS_FILTER_MODAL_REQUESTED.name(),
        new FilterUpdateHandler(this)
    );
    bridge.registerEvent(
        FlightResultsEvent.FLIGHT_RESULTS_BOOKING_URL_SELECTED.name(),
        new BookingClickHandler(this)
    );
    bridge.registerEvent(
        FlightResultsEvent.FLIGHT_RESULTS_DATE_SUGGESTIONS_MODAL_REQUESTED.name(),
        new EnableFlagHandler(this)
    );
    bridge.registerEvent(
        FlightResultsEvent.DATE_SUGGESTIONS_RAW_STATE.name(),
        new SearchQueryHandler(this)
    );
    bridge.registerEvent(
        FlightResultsEvent.FLIGHT_RESULTS_FARE_ALERT_REQUESTED_WHILE_LOGGED_OUT.name(),
        new ToggleFlagHandler(this)
    );
    bridge.setLoadCallback(isFavorite);
    return bridge;
  }

  @Override
  public void reload() {
    // Only delegates to the superclass.
    super.reload();
  }

  @Override
  public void onViewReady() {
    // Configuration calls run first, then the results list, then routings derived from the same
    // `flightSearch`. The last two both require `flightSearch` to be non-null.
    applyPreferredUrlTypes();
    setCanHandleLoggedOutDalneLixRequests();

    sendFlightResultsList();
    sendSelectedRoutings();
  }

  /**
   * Handles the message from Javascript that the flight search object was created.
   *
   * @param eventMessage Data in JSON format.
   */
  public void handleSearchCreated(EventMessage eventMessage) {
    // Expects the data to be a JSON object with an object member "search". If that member is
    // missing or is not an object, the call throws before `flightSearchResult` changes.
    FlightSearch search = FlightSearchUtils.fromJsonTree(
        eventMessage.getData().getAsJsonObject().get("search").getAsJsonObject()
    );
    updateFlightSearch(search);
    // Runs only after observers were updated, with the fixed arguments shown.
    NpsSurveyHelper.scheduleSurvey("flight", 10000L);
  }

  /**
   * Handles the message from Javascript that routings were selected.
   *
   * @param eventMessage Data in JSON format.
   */
  public void handleRoutingSelection(EventMessage eventMessage) {
    // Copies the page's routing idens into an index-keyed map, e.g. ["r1","r2"] becomes
    // {0:"r1",1:"r2"}. Unlike `showSortOptions`, nothing is sent back to the page; only
    // `routingSelections` subscribers are notified.
    RoutingFilter selectedFilters = gson.fromJson(eventMessage.getData(), RoutingFilter.class);
    String[] values = selectedFilters.getSelectedRoutingIdens();

    LinkedHashMap<Integer, String> selectedCarriers = new LinkedHashMap<>();

    for (int i = 0; i < values.length; i++) {
      selectedCarriers.put(i, values[i]);
    }

    routingSelections.setValue(selectedCarriers);
  }

  @Override
  public void observeResults(ValueConsumer consumer) {
    isDalneLixRequested.subscribe(this, new DalneLixStateForwarder(this, consumer));
  }

  @Override
  public void observeIdNames(ValueConsumer<HashMap<Integer, String>> consumer) {
    routingSelections.subscribe(this, new RoutingSelectionsForwarder(this, consumer));
  }

  @Override
  public ObservableValue<LinkedHashMap<Integer, String>> getSortOptions() {
    // Returns the live observable itself, so callers can subscribe to or set the same map.
    return routingSelections;
  }

  @Override
  public int getResultCount() {
    // Unboxes the current count, which is 0 until the page reports one.
    return resultCount.getValue();
  }

  @Override
  public void observeFilters(ValueConsumer<SelectedFilters> consumer) {
    filters.subscribe(this, new FiltersForwarder(this, consumer));
  }

  @Override
  public void observeState(ValueConsumer<Pair> consumer) {
    dateSuggestions.subscribe(this, new DateSuggestionsForwarder(this, consumer));
  }

  @Override
  public void observeSort(ValueConsumer<FlightSort_MWeb> consumer) {
    sortOption.subscribe(this, new SortOptionForwarder(this, consumer));
  }

  @Override
  public void observeFavorite(ValueConsumer<Boolean> consumer) {
    isLoading.subscribe(this, new LoadingStateForwarder(this, consumer));
  }

  @Override
  public void observeMessages(ValueConsumer<HipBridge> consumer) {
    bridgeData.subscribe(this, new WebDateStateForwarder(this, consumer));
  }

  @Override
  public void observeFlightSearch(ValueConsumer<FlightSearch> consumer) {
    flightSearchResult.subscribe(this, new FlightSearchResultForwarder(this, consumer));
  }

  @Override
  public void observeUpdates(ValueConsumer consumer) {
    isFavorite.subscribe(this, new FavoriteStateForwarder(this, consumer));
  }

  @Override
  public void observeRefreshing(ValueConsumer<Boolean> consumer) {
    isSortModalVisible.subscribe(this, new FilterModalStateForwarder(this, consumer));
  }

  @Override
  public void observeTitle(ValueConsumer<String> consumer) {
    bookingUrl.subscribe(this, new SearchResultsCallback(this, consumer));
  }

  @Override
  public void observeCount(ValueConsumer<Integer> consumer) {
    resultCount.subscribe(this, new ResultCountForwarder(this, consumer));
  }

  @Override
  public void observeNewSearch(ValueConsumer<FlightSearch> consumer) {
    flightSearch.subscribe(this, new FlightSearchForwarder(this, consumer));
  }

  @Override
  public void setEmpty(boolean empty) {
    // The only writer of `isDalneLixPending`.
    isDalneLixPending.setValue(empty);
  }

  @Override
  public void reset() {
    // Sends a no-argument call to the page and leaves local state untouched.
    HipWebJavascriptFunction addDalneLixFn = new HipWebJavascriptFunction(
        "window.HybridPages.addDalneLix"
    );
    webView.onScriptCall(addDalneLixFn);
  }

  @Override
  public void showFlightSearch(FlightSearch flightSearch) {
    this.flightSearch.setValue(flightSearch);
  }

  @Override
  public void showSortOptions(LinkedHashMap<Integer, String> sortOptions) {
    // Only the map's values, in iteration order, go to the page; keys are dropped. For example,
    // {0:"a",1:"b"} is sent as ["a","b"].
    String[] selectedRoutingIdens = sortOptions.values().toArray(new String[0]);
    JSONArray routingIdensJson = new JSONArray(Arrays.asList(selectedRoutingIdens));

    HipWebJavascriptFunction replaceSelectedRoutingIdensFn = new HipWebJavascriptFunction(
        "window.HybridPages.replaceSelectedRoutingIdens",
        routingIdensJson
    );
    webView.onScriptCall(replaceSelectedRoutingIdensFn);
    // The script call is issued before the local update, so subscribers are notified after the
    // page has been told.
    routingSelections.setValue(sortOptions);
  }

  public void updateFlightSearch(FlightSearch flightSearch) {
    // Writes `flightSearchResult`, not `flightSearch`, so `ResultsRefreshCallback` is not
    // triggered.
    flightSearchResult.setValue(flightSearch);
  }


  @Override
  public void showSort(FlightSort_MWeb sort) {
    // Only the sort's name string crosses to the page; `sortOption` is not updated here.
    HipWebJavascriptFunction setFlightSortFn =
        new HipWebJavascriptFunction("window.HybridPages.setFlightSort",
            sort.getName());
    webView.onScriptCall(setFlightSortFn);
  }

  @Override
  public void setRefreshing(boolean status) {
    // Feeds `observeResults` subscribers through `isDalneLixRequested`.
    isDalneLixRequested.setValue(status);
  }

  @Override
  public void showFilters(SelectedFilters selectedFilters) {
    // A local Gson, separate from the field, turns `getFilterState()` into a JSON string argument;
    // the `filters` observable is left unchanged.
    Gson gson = new Gson();

    HipWebJavascriptFunction setFlightFiltersFn = new HipWebJavascriptFunction(
        "window.HybridPages.setFlightFilters",
        gson.toJson(selectedFilters.getFilterState())
    );
    webView.onScriptCall(setFlightFiltersFn);
  }

  @Override
  public void setLoading(boolean status) {
    // Passes the Boolean `status` straight through as the script argument.
    HipWebJavascriptFunction setLoadingFn =
        new HipWebJavascriptFunction("window.HybridPages.setIsActiveItinFavorite", status);
    webView.onScriptCall(setLoadingFn);
  }

  public boolean isDalneLixAllowed(boolean isAirlineAppEnabled, boolean travelLinkEnabled) {
    // True only for (true, false); any other combination returns false.
    return isAirlineAppEnabled && !travelLinkEnabled;
  }

  /**
   * Each static getter returns the live field, so changes made through it notify this view model's
   * subscribers.
   */
  public static ObservableValue<FlightSearch> getFlightSearch(FlightResultsViewModel viewModel) {
    return viewModel.flightSearch;
  }

  public static ObservableValue<FlightSearch> getFlightSearchResult(FlightResultsViewModel viewModel) {
    return viewModel.flightSearchResult;
  }

  public static ObservableValue<LinkedHashMap<Integer, String>> getRoutingSelections(FlightResultsViewModel viewModel) {
    return viewModel.routingSelections;
  }

  public static ObservableValue<Integer> getResultCount(FlightResultsViewModel viewModel) {
    return viewModel.resultCount;
  }

  public static ObservableValue<FlightSort_MWeb> getSortOption(FlightResultsViewModel viewModel) {
    return viewModel.sortOption;
  }

  public static ObservableValue<SelectedFilters> getFilters(FlightResultsViewModel viewModel) {
    return viewModel.filters;
  }

  public static ObservableValue<Pair> getDateSuggestions(FlightResultsViewModel viewModel) {
    return viewModel.dateSuggestions;
  }

  public static FilteredValue<Boolean> getLoadingState(FlightResultsViewModel viewModel) {
    return viewModel.isLoading;
  }

  public static FilteredValue<Boolean> getDalneLixState(FlightResultsViewModel viewModel) {
    return viewModel.isDalneLixRequested;
  }

  public static FilteredValue<Boolean> getFavoriteState(FlightResultsViewModel viewModel) {
    return viewModel.isFavorite;
  }

  public static FilteredValue<Boolean> getFilterModalState(FlightResultsViewModel viewModel) {
    return viewModel.isSortModalVisible;
  }

  public static ObservableValue<String> getSortModalState(FlightResultsViewModel viewModel) {
    return viewModel.bookingUrl;
  }

  public static ObservableValue<HipBridge> getWebState(FlightResultsViewModel viewModel) {
    return viewModel.bridgeData;
  }

  /**
   * Returns the same `bridgeData` as `getWebState`.
   */
  public static ObservableValue<HipBridge> getWebDateState(FlightResultsViewModel viewModel) {
    return viewModel.bridgeData;
  }

  /**
   * Returns the field Gson used by `handleRoutingSelection`, not the local one in `showFilters`.
   */
  public static Gson getGson(FlightResultsViewModel viewModel) {
    return viewModel.gson;
  }
}
