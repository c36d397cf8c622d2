package app.discover.presenter;

import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.discover.datatypes.Destinations;
import com.seltedex.android.discover.datatypes.Filters;
import com.seltedex.android.discover.datatypes.SimplifiedDestination;
import com.seltedex.android.discover.datatypes.fares.FareCalendarDay;
import com.seltedex.android.discover.datatypes.fares.FareCalendarMonth;
import com.seltedex.android.discover.datatypes.fares.FareResult;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.hotels.data.HotelSearch;

import app.discover.fares.FareDayPair;
import app.discover.common.callback.ValueConsumer;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Contract for the fare search view; the presenter reads and writes search state through it,
 * either directly or via asynchronous fetch callbacks.
 */
public interface FareSearchView extends LifecycleView {

  /**
   * Fetches the main flight search that stored in the model.
   *
   * @param consumer for the flight search returned.
   */
  void fetchFlightSearch(ValueConsumer<FlightSearch> consumer);

  /**
   * Returns the origin of the current search.
   */
  String getOrigin();

  /**
   * Resets the search state held by the view.
   */
  void reset();

  /**
   * Fetches the search state of the view.
   */
  void fetchSearchState(ValueConsumer<Boolean> consumer);

  /**
   * Fetches the destinations asynchronously; the consumer receives them when available.
   */
  void fetchDestinations(ValueConsumer<Destinations> consumer);

  void updateDestinations(Destinations destinations);

  Filters getFilters();

  void setFilters(Filters filters);

  SimplifiedDestination getSimplifiedDestination();

  void setSimplifiedDestination(SimplifiedDestination simplifiedDestination);

  /**
   * Returns the selected departure day in the fare calendar, paired with the return day below.
   */
  FareCalendarDay getSelectedDay();

  void setDepartureDay(FareCalendarDay day);

  FareCalendarDay getReturnDay();

  void setReturnDay(FareCalendarDay day);

  /**
   * Fetches the filters.
   *
   * @param consumer when the filters are returned.
   */
  void fetchFilters(ValueConsumer<Filters> consumer);

  /**
   * Returns the airport currently saved in the state.
   *
   * @return the departure airport of the search.
   */
  Airport getAirport();

  /**
   * Stores the origin code used for the next search.
   */
  void setOriginCode(String originCode);

  FlightSearch getFlightSearch();

  DestinationType getDestinationType();

  String getDepartureDate();

  HotelSearch getHotelSearch();

  int getPassengerCount();

  FareDayPair getHotelSelection();

  boolean isOneWay();

  void setDestinationCode(String destinationCode);

  /**
   * Stores the search filters; the two string lists and the selected destinations are passed
   * through as given.
   */
  void setSearchFilters(
      List<String> oa, List<String> fa, List<SimplifiedDestination> selectedFilters);

  /**
   * Returns the fare results keyed by calendar day.
   */
  Map<Calendar, FareResult> getFareResults();

  /**
   * Fetches the selection made in the fare calendar or the default one
   *
   * @param consumer for the returned selection
   */
  void fetchSelection(ValueConsumer<FareDayPair> consumer);

  /**
   * Sets the expanded state of the search box
   *
   * @param expanded - True if the search box is primary; false if not.
   */
  void setExpanded(boolean expanded);

  /** Launches the search. */
  void submitSearch();

  /**
   * Observes the status of the search request; separate from the general network status below.
   */
  void observeSearchStatus(ValueConsumer<NetworkStatus> status);

  void observeNetworkStatus(ValueConsumer<NetworkStatus> status);

  /**
   * Retrieves the calendar months in the fare calendar.
   *
   * @param consumer when a month is observed.
   */
  void fetchCalendarMonths(ValueConsumer<List<FareCalendarMonth>> consumer);

  /**
   * Returns the destination currently selected by the user.
   *
   * @return the destination.
   */
  String getDestination();

  /**
   * Returns the currency-code currently selected by the user.
   *
   * @return the currency.
   */
  String getCurrencyCode();

  /**
   * Returns the price for the primary or secondary selection; boxed, so it may be null.
   */
  public Double getPriceFor(boolean primary);

  public String getReturnDate();

  public String getRegion();

  /**
   * Returns the full currency object.
   *
   * @return the currency
   */
  Currency getCurrency();

  /**
   * Returns the current price of the view.
   *
   * @return the price of the current element
   */
  double getPrice();

  /**
   * Marks the view as loading.
   *
   * @param loading - flag for whether the view is loading
   */
  void setLoading(boolean loading);

  /**
   * Returns the loading state of the view.
   *
   * @return the loading boolean.
   */
  boolean isLoading();

  /**
   * Clears the selected departure and return dates.
   */
  void resetDates();
}
