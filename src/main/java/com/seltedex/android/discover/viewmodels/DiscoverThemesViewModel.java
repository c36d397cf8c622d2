/*
 * View model for one theme's destinations. It sends a themes request built from the departure
 * airport and filters, then turns the response into a price-sorted, filtered destination list plus
 * a fare range. When a destination is picked, it starts a follow-up search. State lives in
 * observable values: views subscribe through the observe methods, and the static accessors expose
 * the same observables. fetchResults sends the request with a ThemesResponseCallback, and
 * processThemesResponse, also reachable through the static applyThemesResponse, consumes a
 * response. searchDestination relies on that stored response for flexible searches.
 */
package com.seltedex.android.discover.viewmodels;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.Constants;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.Destination;
import com.seltedex.android.discover.datatypes.Destinations;
import com.seltedex.android.discover.datatypes.Filters;
import com.seltedex.android.discover.datatypes.themes.Theme;
import com.seltedex.android.discover.datatypes.themes.ThemesResponse;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;

import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.FilteredValue;
import app.discover.common.observable.ObservableValue;
import app.api.request.ApiRequest;
import app.api.request.KnownDatesThemesRequest;
import app.api.request.ThemesRequest;
import app.discover.airports.ThemesReloadAction;
import app.discover.airports.ThemesRetryAction;
import app.discover.airports.ThemesResponseCallback;
import app.discover.airports.ThemesViewStatusDispatch;
import app.discover.airports.DestinationsDataCallback;
import app.discover.airports.FareDataCallback;
import app.discover.airports.DestinationsSearchDataCallback;
import app.discover.airports.FlightSearchDataCallback;
import app.discover.airports.FareParcelCreator;
import app.discover.airports.BaseViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This viewmodel holds three things:
 *   1) Theme data from the API
 *   2) Preference data like which airport/date range/filters/etc
 *   3) Drive the view on its state
 */

public class DiscoverThemesViewModel extends BaseViewModel {
  // Theme we represent. Won't change
  public Theme theme;

  // Observable data
  public FilteredValue<Constants.NetworkStatus> networkStatusData
      = new FilteredValue<Constants.NetworkStatus>(Constants.NetworkStatus.IDLE);
  /**
   * Holds the last response given to processThemesResponse, including null; searchDestination
   * reads it.
   */
  public ObservableValue<ThemesResponse> themesResponseData
      = new ObservableValue<ThemesResponse>(null);
  public ObservableValue<List<Destination>> destinationsData
      = new ObservableValue<List<Destination>>(new ArrayList<Destination>());
  public FilteredValue<Filters> filtersData
      = new FilteredValue<Filters>(null, true);
  public FilteredValue<DepartureAirport> departureAirportData
      = new FilteredValue<DepartureAirport>(null);
  public ObservableValue<Currency> currencyData = new ObservableValue<Currency>(null);
  /**
   * Starts as the widest int range. Its currency is currencyData's value at this point, which is
   * readable because currencyData is declared, and so initialized, above it.
   */
  public ObservableValue<Fare> fareData
      = new ObservableValue<Fare>(new Fare(Integer.MIN_VALUE, Integer.MAX_VALUE, currencyData.getValue()));
  public ObservableValue<Destinations> destinationsSearchData = new ObservableValue<Destinations>(null);
  public ObservableValue<FlightSearch> flightSearchData = new ObservableValue<FlightSearch>(null);

  /**
   * The values are assigned before the two subscriptions are registered. After that, a filters
   * change reaches ThemesReloadAction and an airport change reaches ThemesRetryAction.
   */
  public DiscoverThemesViewModel(Theme theme, DepartureAirport departureAirport, Filters filters) {
    this.theme = theme;
    this.departureAirportData.setValue(departureAirport);
    this.filtersData.setValue(filters);

    this.filtersData.subscribe(this, new ThemesReloadAction(this));

    this.departureAirportData.subscribe(this, new ThemesRetryAction(this));
  }

  public void fetchResults() {
    // Flexible searches send the filter ranges; otherwise the known start and end dates are sent
    final boolean flexibleSearch = filtersData.getValue().isChanged();

    Calendar knownStartDate, knownEndDate;
    Bundle bundledData;
    ApiRequest<ThemesResponse> request;
    // Status goes to LOADING before the request is built. processThemesResponse later sets IDLE or
    // NO_DATA, but only for a non-null response.
    networkStatusData.setValue(Constants.NetworkStatus.LOADING);

    bundledData = new Bundle();
    bundledData.putString("theme_name", theme.getName());
    bundledData.putBoolean("nonstop_only", filtersData.getValue().isDirectOnly());
    // The DepartureAirport is packed as a parcelable under origin. Both request types receive the
    // theme name, the nonstop flag and the origin.
    bundledData.putParcelable("origin", departureAirportData.getValue());

    if (flexibleSearch) {
      // For flexible searches, pack all the filters to the request
      bundledData.putInt("selected_min_durations", filtersData.getValue().getMaxStops());
      bundledData.putInt("selected_max_durations", filtersData.getValue().getMinStops());
      bundledData.putSerializable("selected_start_month", filtersData.getValue().getReferenceDate());
      bundledData.putSerializable("selected_end_month", filtersData.getValue().getBaseDate());
      bundledData.putBoolean("weekends_only", filtersData.getValue().isVisible());

      request = new ThemesRequest();
    } else {
      knownStartDate = filtersData.getValue().getStartDate();
      knownEndDate = filtersData.getValue().getEndDate();

      // When the filters ask for it, widen the date range by a day on each side so that
      // flights departing early or very late also appear in the results
      if (
          filtersData.getValue().isPending()
          &&
          knownStartDate != null
          &&
          knownEndDate != null
        ) {
        // Move the start date a day earlier
        knownStartDate = (Calendar) knownStartDate.clone();
        // The date shift applies to the clone made just above, so the filters' own Calendar stays
        // unchanged. For example, a 10th to 20th range is sent as 9th to 21st.
        knownStartDate.add(Calendar.DATE, -1);

        // Move the end date a day later
        knownEndDate = (Calendar) knownEndDate.clone();
        knownEndDate.add(Calendar.DATE, 1);
      }

      // Without the widening, or when either date is null, the filter dates are sent as they are,
      // nulls included.
      bundledData.putSerializable("departure_date", knownStartDate);
      bundledData.putSerializable("return_date", knownEndDate);

      request = new KnownDatesThemesRequest();
    }

    request.fetch(bundledData, new ThemesResponseCallback(this));
  }

  /**
   * A null response only sets themesResponseData to null; status and destinations keep their
   * values, so a LOADING status set by fetchResults remains. A response with no destinations, or
   * with no lowest-fares map, sets NO_DATA and a fare range of 0 to 0.
   */
  public final void processThemesResponse(ThemesResponse response) {
    // Sort the destinations
    if (response != null) {
      Map<String, Destination> destinations = response.getDestinations();
      Double currentFare;
      // Min starts at Integer.MAX_VALUE and max at 0, so the first priced destination sets both.
      // If every fare is missing, the range stays at MAX_VALUE to 0.
      int currentMin = Integer.MAX_VALUE;
      int currentMax = 0;
      int currentPrice;

      if (destinations != null && destinations.size() > 0 && response.getLowestFares() != null) {
        for (String key: destinations.keySet()) {
          // Set the prices
          Destination currentDestination = destinations.get(key);
          // A destination with no lowest-fare entry gets a null fare and is left out of the
          // price range.
          currentFare = response.getLowestFares().get(key);
          currentDestination.setPrice(currentFare);
          // Puts the same object back under an existing key. This replaces a value without adding
          // a key, so iterating keySet is not disturbed.
          destinations.put(key, currentDestination);
          if (currentFare == null) {
            continue;
          }

          // Check if the minimum/maximum prices should be updated
          currentPrice = (int) Math.ceil(currentFare);
          currentMin = Math.min(currentMin, currentPrice);
          currentMax = Math.max(currentMax, currentPrice);
        }

        response.setDestinations(destinations);

        currencyData.setValue(response.getCurrency());
        // The list copies the map's values, so sorting it with Destination.PriceComparator leaves
        // the map untouched.
        ArrayList<Destination> list = new ArrayList<Destination>(response.getDestinations().values());
        Collections.sort(list, new Destination.PriceComparator());

        // Apply the filters
        List<Destination> filteredList = filtersData.getValue().filterDestinations(list);

        networkStatusData.setValue(Constants.NetworkStatus.IDLE);
        destinationsData.setValue(filteredList);
        // The fare range covers every priced destination, not only those kept by
        // filterDestinations.
        fareData.setValue(new Fare(currentMin, currentMax, currencyData.getValue()));
      } else {
        networkStatusData.setValue(Constants.NetworkStatus.NO_DATA);
        fareData.setValue(new Fare(0, 0, currencyData.getValue()));
      }
    }
    themesResponseData.setValue(response);
  }

  public void setFilters(Filters f) {
    filtersData.setValue(f);
  }

  public Currency getCurrency() {
    return currencyData.getValue();
  }

  public List<Destination> getDestinations() {
    return destinationsData.getValue();
  }

  /**
   * Builds a round trip of two segments: origin to destination on startDate, then destination back
   * to origin on endDate. For example, (A, B) gives A to B followed by B to A.
   */
  public final FlightSearch buildFlightSearch(String origin, String destination, FlexibleDate startDate, FlexibleDate endDate) {
    FlightSearch result = new FlightSearch();
    result.addSegment(new SegmentDetail(origin, destination, startDate));
    result.addSegment(new SegmentDetail(destination, origin, endDate));

    return result;
  }

  public void searchDestination(Destination destination) {
    // The same isChanged test that picked the request type in fetchResults picks the search type
    // here.
    if (filtersData.getValue().isChanged()) {
      // Needs a non-null response from an earlier processThemesResponse. The theme list passed on
      // is the key set of that response's themes map.
      ThemesResponse currentResponse = themesResponseData.getValue();

      // Since it's a flexible search, build a 'Destinations' object and call it a day
      Destinations destinations = new Destinations(
          currentResponse.getAirports(),
          destination,
          new ArrayList<String>(currentResponse.getThemes().keySet()),
          currentResponse.getCurrency(),
          null,
          currentResponse.getCities(),
          currentResponse.getCityCodes()
      );

      destinationsSearchData.setValue(destinations);
    } else {
      // It's a known-dates search, so build a FlightSearch object
      FlightSearch flightSearch = buildFlightSearch(
              departureAirportData.getValue().getCityId(),
              destination.getName(),
              FlexibleDate.fromCalendar(filtersData.getValue().getStartDate()),
              FlexibleDate.fromCalendar(filtersData.getValue().getEndDate())
      );

      // Origin is the departure airport's city id and destination is the picked destination's
      // name. The dates are the filter start and end dates, without the one-day widening that
      // fetchResults may apply.
      flightSearchData.setValue(flightSearch);
    }
  }

  public Filters getFilters() {
    return filtersData.getValue();
  }

  public Constants.NetworkStatus getNetworkStatus() {
    return networkStatusData.getValue();
  }

  public Fare getFare() {
    return fareData.getValue();
  }

  public void observeDestinations(ValueConsumer<List<Destination>> consumer) {
    // Each observe method subscribes a callback that wraps this view model and the consumer. The
    // view model is also passed as the subscription owner.
    destinationsData.subscribe(this, new DestinationsDataCallback(this, consumer));
  }

  public void observeFare(ValueConsumer<Fare> consumer) {
    fareData.subscribe(this, new FareDataCallback(this, consumer));
  }

  public void observeNetworkStatus(ValueConsumer<Constants.NetworkStatus> consumer) {
    networkStatusData.subscribe(this, new ThemesViewStatusDispatch(this, consumer));
  }

  public void observeDestinationsSearch(ValueConsumer<Destinations> consumer) {
    destinationsSearchData.subscribe(this, new DestinationsSearchDataCallback(this, consumer));
  }
  public void observeFlightSearch(ValueConsumer<FlightSearch> consumer) {
    flightSearchData.subscribe(this, new FlightSearchDataCallback(this, consumer));
  }

  /**
   * Static entry to processThemesResponse for callers that hold only the view model reference.
   */
  public static void applyThemesResponse(DiscoverThemesViewModel vm, ThemesResponse r) {
    vm.processThemesResponse(r);
  }

  /**
   * These accessors return the raw-typed observable fields themselves, not their values.
   */
  public static ObservableValue getDestinationsData(DiscoverThemesViewModel vm) {
    return vm.destinationsData;
  }

  public static ObservableValue getFareData(DiscoverThemesViewModel vm) {
    return vm.fareData;
  }

  public static ObservableValue getDestinationsSearchData(DiscoverThemesViewModel vm) {
    return vm.destinationsSearchData;
  }

  public static ObservableValue getFlightSearchData(DiscoverThemesViewModel vm) {
    return vm.flightSearchData;
  }

  public static FilteredValue getNetworkStatusData(DiscoverThemesViewModel vm) {
    return vm.networkStatusData;
  }

  /**
   * Price range of the destinations, in whole units, together with its currency. It is parceled as
   * min, max, then currency, and the Parcel constructor reads them in that order.
   */
  public static class Fare implements Parcelable {
    // Static members
    public static final Parcelable.Creator<Fare> CREATOR = new FareParcelCreator();
    // Members
    public int min;
    public int max;
    public Currency currency;

    public Fare(int minimum, int maximum, Currency currency) {
      min = minimum;
      max = maximum;
      this.currency = currency;
    }

    public Currency getCurrency() {
      return currency;
    }

    public int getMax() {
      return max;
    }

    public int getMin() {
      return min;
    }

    // Parcel stuff
    public Fare(Parcel source) {
      min = source.readInt();
      max = source.readInt();
      currency = (Currency) source.readParcelable(Currency.class.getClassLoader());
    }
    @Override public int describeContents() {
      return 0;
    }
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.min);
      dest.writeInt(this.max);
      dest.writeParcelable(this.currency, flags);
    }
  }
}
