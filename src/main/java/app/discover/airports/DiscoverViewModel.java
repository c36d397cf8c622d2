/*
 * View model for destination discovery that keeps its state in observable values: recent,
 * suggested and favorite suggestion lists, the chosen theme, the selected deal and two network
 * statuses. Construction starts loading popular destinations and observing cached favorites, with
 * listeners that receive this instance. The fetch methods subscribe a consumer to one of these
 * values through a wrapper callback. Picking a suggestion with addItem records it as recent and
 * either publishes a deal at once or requests nearby airports; createDestinations builds a deal
 * from such airport and city data.
 */
package app.discover.airports;

import android.os.Bundle;

import com.seltedex.android.Constants;
import com.seltedex.android.discover.caches.FavoritedDestinationCache;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.discover.datatypes.Destinations;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteCityCode;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteDestination;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteStation;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteTheme;
import com.seltedex.android.discover.datatypes.themes.Theme;

import app.api.request.AdjacentLocationRequest;
import app.api.request.ApiRequest;
import app.api.request.PopularDiscoveriesRequest;
import app.discover.common.Locatable;
import app.discover.common.observable.FilteredValue;
import app.discover.common.observable.ObservableValue;
import app.discover.common.callback.ValueConsumer;
import app.discover.adapter.AutocorrectAdapter;
import app.discover.model.AirportsAndCities;
import app.discover.model.DealData;
import app.discover.presenter.ThemeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DiscoverViewModel extends BaseViewModel implements ThemeView {
  /**
   * Most recent picks come first; addRecentDestination edits this list in place and then posts it,
   * and setItems replaces it wholesale.
   */
  public ObservableValue<List<AutocorrectAdapter.Suggestion>> recentDestinations = new ObservableValue<>(new ArrayList<AutocorrectAdapter.Suggestion>());
  public ObservableValue<List<AutocorrectAdapter.Suggestion>> suggestedDestinations = new ObservableValue<>(new ArrayList<>());
  public ObservableValue<List<AutocorrectAdapter.Suggestion>> favoriteDestinations = new ObservableValue<>(new ArrayList<>());
  public ObservableValue<Theme> theme = new ObservableValue<>(null);
  public FilteredValue<Constants.NetworkStatus> networkStatus = new FilteredValue<>(Constants.NetworkStatus.IDLE);
  public ObservableValue<DealData> selectedDestination = new ObservableValue<>(null);
  /**
   * Set to LOADING by addItem when a suggestion is picked.
   */
  public ObservableValue<Constants.NetworkStatus> selectionStatus = new ObservableValue<>(Constants.NetworkStatus.IDLE);
  /**
   * Ids passed in at construction; isDismissed checks membership, and a repeated id is stored
   * once.
   */
  public HashSet<String> dismissedIds = new HashSet<>();


  public DiscoverViewModel(String[] dismissedIds) {
    super();
    for (String dismissedId : dismissedIds) {
      this.dismissedIds.add(dismissedId);
    }
    loadDestinations();
    observeFavorites();
  }

  public DiscoverViewModel() {
    super();
    loadDestinations();
    observeFavorites();
  }

  @Override
  public void fetchTheme(final ValueConsumer<Theme> callback) {
    // Subscribed under this instance as owner, through a wrapper built from this view model and
    // the consumer.
    theme.subscribe(this, new ThemeCallback(this, callback) );
  }

  @Override
  public void fetchItems(final ValueConsumer<List<AutocorrectAdapter.Suggestion>> callback) {
    suggestedDestinations.subscribe(
        this, new SuggestedDestinationsCallback(this, callback) );
  }

  @Override
  public void fetchFavoriteItems(final ValueConsumer<List<AutocorrectAdapter.Suggestion>> callback) {
    recentDestinations.subscribe(
        this, new RecentDestinationsCallback(this, callback) );
  }

  @Override
  public void fetchRecentItems(final ValueConsumer<List<AutocorrectAdapter.Suggestion>> callback) {
    favoriteDestinations.subscribe(
        this, new FavoriteDestinationsCallback(this, callback) );
  }

  public void observeFavorites() {
    FavoritedDestinationCache.getInstance()
        .fetchFavorites(new AutoCompleteResultListener(this));
  }

  public void loadDestinations() {
    // Marked LOADING before the request is sent, so observers see the loading state before any
    // result.
    networkStatus.setValue(Constants.NetworkStatus.LOADING);
    PopularDiscoveriesRequest request = new PopularDiscoveriesRequest();
    request.fetch(null, new AutoCompleteErrorListener(this) );
  }


  @Override
  public void fetchDealData(final ValueConsumer<DealData> callback) {
    selectedDestination.subscribe(this, new SelectedDestinationCallback(this, callback) );
  }

  @Override
  public void addItem(AutocorrectAdapter.Suggestion suggestion) {
    // A null suggestion is ignored before any state changes.
    if (suggestion == null) {
      return;
    }
    selectionStatus.setValue(Constants.NetworkStatus.LOADING);

    // Add to recent
    addRecentDestination(suggestion);

    // Update selected destination.
    final DestinationType type;
    Locatable place = suggestion.getPlace();
    String cityId = null;
    String airportCode = null;
    final Bundle params = new Bundle();

    // Independent of the branches below: a theme pick updates the theme and still goes on through
    // them.
    if (place instanceof AutoCompleteTheme) {
      theme.setValue((AutoCompleteTheme) place);
    }

    // Each branch picks where the city id comes from: a destination's own id, a station's marketed
    // city id, or a city code's second city id; stations and city codes also keep getCityId as the
    // airport code.
    if (place instanceof AutoCompleteDestination) {
      // Autocomplete says it's a city.
      type = DestinationType.DESTINATION;
      cityId = ((AutoCompleteDestination) place).getId();
    } else if (place instanceof AutoCompleteStation) {
      // Autocomplete says it's an airport.
      type = DestinationType.AIRPORT;
      cityId = ((AutoCompleteStation) place).getMarketedCityId();
      airportCode = place.getCityId();
    } else if (place instanceof AutoCompleteCityCode) {
      cityId = ((AutoCompleteCityCode) place).getCityId2();
      airportCode = place.getCityId();

      type = DestinationType.CITY_CODE;
    } else {
      type = null;
    }

    // With a city id known, the deal is published at once; otherwise nearby airports are
    // requested. Example: a station whose marketed city id is null takes the request path with
    // is_airport true.
    if (cityId != null) {
      selectedDestination.setValue(new DealData(cityId, airportCode));
    } else {
      // Kick off the new request.
      boolean isAirport = place instanceof AutoCompleteStation;
      ApiRequest request = new AdjacentLocationRequest<>(AirportsAndCities.class);
      // The request is keyed by the place's getCityId value under destination_code, with
      // is_airport telling whether the place was a station.
      params.putString("destination_code", place.getCityId());
      params.putBoolean("is_airport", isAirport);
      request.fetch(params, new NearbyAirportsLoadListener(this, isAirport, place ));
    }
  }

  public final void addRecentDestination(AutocorrectAdapter.Suggestion suggestion) {
    // Ensure we don't already have the suggestion.
    for (AutocorrectAdapter.Suggestion d : recentDestinations.getValue()) {
      if ((d.getPlace() == suggestion.getPlace()) || d.getPlace().equals(suggestion.getPlace())) {
        return;
      }
    }
    // We don't already have the suggestion, so add it.
    recentDestinations.getValue().add(0, suggestion);

    // Remove oldest suggestions if there are too many
    if (recentDestinations.getValue().size() == 3) {
      recentDestinations.getValue().remove(recentDestinations.getValue().size() - 1);
    }
    recentDestinations.post();
  }

  @Override
  public void setItems(List<AutocorrectAdapter.Suggestion> items) {
    recentDestinations.setValue(items);
  }

  /**
   * Pairs the airport and city-code data with the place cast to a station when isAirport is true
   * and to a city code otherwise, so the place must be of the matching type.
   */
  public final void createDestinations(boolean isAirport, AirportsAndCities data, Locatable place) {
    Destinations destinations;
    if (isAirport) {
      AutoCompleteStation station = (AutoCompleteStation) place;
      destinations = new Destinations(data.getAirports(), data.getCityCodes(), station);
    } else {
      AutoCompleteCityCode code = (AutoCompleteCityCode) place;
      destinations = new Destinations(data.getAirports(), data.getCityCodes(), code);
    }
    // Published as the selected destination, with its details already known.
    DealData deal = new DealData(null, place.getCityId());
    deal.destinations = destinations;
    selectedDestination.setValue(deal);
  }

  public boolean isDismissed(String id) {
    return dismissedIds.contains(id);
  }

  /**
   * These static accessors hand out each observable field raw-typed, for helper classes that hold
   * only an instance.
   */
  public static ObservableValue getRecentDestinations(DiscoverViewModel instance) {
    return instance.recentDestinations;
  }

  public static ObservableValue getSuggestedDestinations(DiscoverViewModel instance) {
    return instance.suggestedDestinations;
  }

  public static ObservableValue getFavoriteDestinations(DiscoverViewModel instance) {
    return instance.favoriteDestinations;
  }

  public static ObservableValue getTheme(DiscoverViewModel instance) {
    return instance.theme;
  }

  public static FilteredValue getNetworkStatus(DiscoverViewModel instance) {
    return instance.networkStatus;
  }

  public static ObservableValue getSelectedDestination(DiscoverViewModel instance) {
    return instance.selectedDestination;
  }
  public static ObservableValue getSelectionStatus(DiscoverViewModel instance) {
    return instance.selectionStatus;
  }

  /**
   * Static form of createDestinations taking the instance as its first argument.
   */
  public static void createDestinationsFor(DiscoverViewModel instance, boolean isAirport, AirportsAndCities data, Locatable place) {
    instance.createDestinations(isAirport, data, place);
  }

}
