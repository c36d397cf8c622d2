/*
 * Holds the state behind the departure and home airport picker: observable holders for the
 * departure airport, home airport, client location, loading flag, default flag and autocomplete
 * suggestions, plus two event buses for loading signals. The constructor subscribes small callback
 * classes to these holders. A client-location change then sends a nearby-airports request, and a
 * departure change sends an adjacent-airports request while flagValue is true. A true loading flag
 * starts the location provider. Both request paths end in buildAirportList, which publishes
 * suggestions and, if no home airport exists yet, derives one from the first suggestion. When no
 * home airport can be found, hideResults falls back to DEFAULT_HOME_AIRPORT.
 */
package app.discover.airports;

import android.os.Bundle;

import app.DefaultLocation;
import app.discover.adapter.AutocorrectAdapter.Suggestion;
import app.discover.presenter.DestinationView;
import app.discover.common.Locatable;
import app.discover.common.LocationProvider;
import app.discover.api.functional.Action;
import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.EventBus;
import app.discover.common.observable.FilteredValue;
import app.discover.common.observable.ObservableValue;
import app.api.request.AdjacentLocationRequest;
import app.api.request.NearbyAirportsRequest;

import com.seltedex.android.discover.datatypes.CityCode;
import com.seltedex.android.discover.datatypes.ClientLocation;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.discover.datatypes.HomeAirport;
import com.seltedex.android.discover.datatypes.NearbyAirports;
import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteAdjacentAirports;
import com.seltedex.android.flights.data.models.Airport;

import java.util.ArrayList;
import java.util.List;

public class AirportPresenter extends BaseViewModel implements DestinationView {

    /**
     * Fallback home airport for New York City, used by hideResults; DefaultLocation's float
     * coordinates are widened to double for the HomeAirport constructor.
     */
    public static final HomeAirport DEFAULT_HOME_AIRPORT = new HomeAirport("NYC", "NYC - New York City, NY (JFK, EWR, LGA, HPN)", "US", "New York", "New York City", false,
            (double) DefaultLocation.nycLatitude.floatValue(), (double) DefaultLocation.nycLongitude.floatValue());

    public FilteredValue<Boolean> loadingFlag = new FilteredValue<>(false, false);
    /**
     * Posted by LocationUpdateListener.onTimeout; observeSignal registers subscribers on it.
     */
    public EventBus loadingState = new EventBus();
    /**
     * Current departure. Setting it calls FlagCheckCallback from registerListeners and any
     * consumers added through addListing. loadAutoCompleteAirports reads its city id, so it must
     * hold a value before that runs.
     */
    public ObservableValue<DepartureAirport> departureAirport = new ObservableValue<>(null);
    /**
     * Last location reported by the provider; its subscriber LocationSuccessCallback sends the
     * nearby-airports request with this value.
     */
    public FilteredValue<ClientLocation> clientLocation = new FilteredValue<>(null);
    public ObservableValue<List<Suggestion>> autoCompleteResults = new ObservableValue<>(null);
    /**
     * Null means no home airport yet; showLoading, setAutoCompleteList and setRefreshing treat
     * that as the cue to derive one or apply the default.
     */
    public ObservableValue<HomeAirport> homeAirport = new ObservableValue<>(null);
    /**
     * Posted by showLoading; addLoadingCallback registers actions on it.
     */
    public EventBus callbackHolder = new EventBus();
    public AutoCompleteAdjacentAirports adjacentAirports;
    /**
     * Latest nearby-airports response, stored by NearbyAirportsListener before
     * refreshNearbyAirports reads it; null until the first success.
     */
    public NearbyAirports nearbyAirports;
    /**
     * When true, the next selectSuggestion sets the home airport instead of the departure and then
     * clears this flag; set through setSearchEnabled and reported by isFavorited.
     */
    public boolean homeSelectionPending = false;
    /**
     * Becomes true when hideResults applies the default home airport; selectSuggestion sets it
     * back to false.
     */
    public FilteredValue<Boolean> defaultFlag = new FilteredValue<>(false);
    public LocationProvider locationFinder;
    /**
     * Gate read by FlagCheckCallback: departure changes fetch adjacent airports only while this is
     * true.
     */
    public boolean flagValue = false;

    /**
     * locationFinder is assigned last, so LoadingFlagCallback, which calls startLocating on it,
     * relies on the loading flag staying false until construction ends.
     */
    public AirportPresenter(HomeAirport homeAirport) {
        super();
        adjacentAirports = new AutoCompleteAdjacentAirports();
        registerListeners();
        this.homeAirport.setValue(homeAirport, false);
        locationFinder = createLocationFinder();
    }

    // Accessors used by the presenter's callback classes.
    public static void fetchLocation(AirportPresenter presenter) {
        presenter.loadClientLocation();
    }

    public static boolean isFlagSet(AirportPresenter presenter) {
        return presenter.flagValue;
    }

    public static ObservableValue getHomeAirportState(AirportPresenter presenter) {
        return presenter.homeAirport;
    }

    public static FilteredValue getDefaultFlagState(AirportPresenter presenter) {
        return presenter.defaultFlag;
    }

    public static ObservableValue getAutoCompleteResultsState(AirportPresenter presenter) {
        return presenter.autoCompleteResults;
    }

    public static void searchAirports(AirportPresenter presenter) {
        presenter.loadAutoCompleteAirports();
    }

    public static FilteredValue getLoadingFlagState(AirportPresenter presenter) {
        return presenter.loadingFlag;
    }

    public static LocationProvider getLocationFinder(AirportPresenter presenter) {
        return presenter.locationFinder;
    }

    public static EventBus getLoadingStateHolder(AirportPresenter presenter) {
        return presenter.loadingState;
    }

    public static void updateNearbyAirports(AirportPresenter presenter) {
        presenter.refreshNearbyAirports();
    }

    public static ObservableValue getDepartureState(AirportPresenter presenter) {
        return presenter.departureAirport;
    }

    @Override
    public void showLoading() {
        // With no home airport yet, the default is applied before the bus notifies actions added
        // through addLoadingCallback.
        if(homeAirport.getValue() == null)
            hideResults();
        callbackHolder.post();
    }

    @Override
    public void fetchHomeAirport(ValueConsumer<HomeAirport> callback) {
        // HomeAirportCallback reads homeAirport's value at each call, so the consumer gets the
        // value current at notification time, not at subscription time.
        homeAirport.subscribe(this, new HomeAirportCallback(this, callback));
    }

    @Override
    public void fetchFavoriteState(ValueConsumer<Boolean> callback) {
        defaultFlag.subscribe(this, new BooleanCallback(this, callback));
    }

    @Override
    public boolean isFavorited() {
        return homeSelectionPending;
    }

    @Override
    public void hideKeyboard() {
        // Starts a location lookup; results arrive in LocationUpdateListener, which passes
        // non-null locations to updateClientLocation.
        if(locationFinder != null)
            locationFinder.startLocating();
    }

    /**
     * Asks for airports adjacent to the departure's city id, with a flag for whether a specific
     * airport was chosen; AdjacentAirportsHandler receives the response. departureAirport must
     * hold a value here, or getCityId is called on null.
     */
    public final void loadAutoCompleteAirports() {
        Bundle bundle = new Bundle();
        bundle.putString("destination_code", departureAirport.getValue().getCityId());
        bundle.putBoolean("is_airport", departureAirport.getValue().isAirportSelected());
        AdjacentLocationRequest<AutoCompleteAdjacentAirports> request = new AdjacentLocationRequest<>(AutoCompleteAdjacentAirports.class);
        request.fetch(bundle, new AdjacentAirportsHandler(this));
    }

    /**
     * Sends the current client location as a parcelable to the nearby-airports request.
     * NearbyAirportsListener either stores the result and rebuilds suggestions, or applies the
     * default on error.
     */
    public final void loadClientLocation() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("location", clientLocation.getValue());
        NearbyAirportsRequest request = new NearbyAirportsRequest();
        request.fetch(bundle, new NearbyAirportsListener(this));
    }

    /**
     * Rebuilds suggestions from the stored response, with the values of getCityCodes() first and
     * then the airports list; does nothing until a response is stored. Example: 2 city codes and 3
     * airports give 5 suggestions, cities first.
     */
    public final void refreshNearbyAirports() {
        if (nearbyAirports != null) {
            List cityCodes = new ArrayList<>();
            if(nearbyAirports.getCityCodes() != null) {
                cityCodes.addAll(nearbyAirports.getCityCodes().values());
            }
            buildAirportList(cityCodes, nearbyAirports.getAirports());
        }
    }

    /**
     * The provider reports to LocationUpdateListener; 5000 and 1000 are passed through as its
     * regular and fastest update intervals.
     */
    public final LocationProvider createLocationFinder() {
        LocationProvider locationFinder = new LocationProvider(new LocationUpdateListener(this));
        locationFinder.setInterval(5000L);
        locationFinder.setFastestInterval(1000L);

        return locationFinder;
    }

    /**
     * Internal wiring: a location change sends the nearby request, a departure change sends the
     * adjacent request when flagValue is true, and a true loading flag starts locating.
     */
    public final void registerListeners() {
        clientLocation.subscribe(this, new LocationSuccessCallback(this));
        departureAirport.subscribe(this, new FlagCheckCallback(this));
        loadingFlag.subscribe(this, new LoadingFlagCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationFinder.disconnect();
    }

    @Override
    public void onPause() {
        // Pausing only stops updates; disconnecting the provider is left to onDestroy and
        // updateClientLocation.
        super.onPause();
        locationFinder.stopUpdates();
    }

    @Override
    public boolean isEmpty() {
        // Reports defaultFlag, which is true after hideResults has installed the default home
        // airport.
        return defaultFlag.getValue();
    }

    @Override
    public void clearSearch() {
        // Resets the departure to one built from the current home airport, which notifies
        // departure subscribers such as FlagCheckCallback.
        HomeAirport home = getHomeAirport();
        departureAirport.setValue(new DepartureAirport(home));
    }

    @Override
    public void showResults() {
        // Delegates to hideResults, so this also sets the default flag and installs the default
        // home airport.
        hideResults();
    }

    @Override
    public void hideResults() {
        // defaultFlag is set before homeAirport changes, so a home-airport subscriber that checks
        // isEmpty already sees true.
        defaultFlag.setValue(true);
        homeAirport.setValue(DEFAULT_HOME_AIRPORT);
    }

    @Override
    public void fetchListings(ValueConsumer<List<Suggestion>> callback) {
        // AdjacentDispatch wraps the consumer and is called whenever autoCompleteResults notifies,
        // including from buildAirportList.
        autoCompleteResults.subscribe(this, new AdjacentDispatch(this, callback));
    }

    @Override
    public void observeLoading(ValueConsumer<Boolean> callback) {
        loadingFlag.subscribe(this, new BooleanValueCallback(this, callback));
    }

    public static void applyAirportLists(AirportPresenter presenter, List cityCodes, List airports) {
        presenter.buildAirportList(cityCodes, airports);
    }

    @Override
    public HomeAirport getHomeAirport() {
        return homeAirport.getValue();
    }

    /**
     * Acts only when no home airport exists. The first suggestion's place becomes the home airport
     * if it is a CityCode or an Airport; any other place type leaves home null. An empty list or a
     * null first entry applies the default instead. Example: [city X, airport Y] makes X the home
     * airport.
     */
    public final void setAutoCompleteList(List<Suggestion> suggestionList) {
        if (homeAirport.getValue() == null) {
            if (suggestionList.size() > 0 && suggestionList.get(0) != null) {
                Locatable place = suggestionList.get(0).getPlace();
                if (place instanceof CityCode)
                    homeAirport.setValue(new HomeAirport((CityCode) place));
                else if (place instanceof Airport)
                    homeAirport.setValue(new HomeAirport((Airport) place));
            } else
                hideResults();
        }
    }

    @Override
    public void setSearchEnabled(boolean b) {
        // Arms homeSelectionPending so the next selectSuggestion targets the home airport instead
        // of the departure.
        homeSelectionPending = b;
    }

    @Override
    public void setRefreshing(boolean b) {
        // Publishing true here starts the location provider through LoadingFlagCallback.
        loadingFlag.setValue(b);
        // When loading ends with no home airport set, the default home airport is applied.
        if(!b && homeAirport.getValue() == null) {
            hideResults();
        }
    }

    public static void handleClientLocation(AirportPresenter presenter, ClientLocation location) {
        presenter.updateClientLocation(location);
    }

    /**
     * Returns its argument unchanged; the field must be set before updateNearbyAirports reads it.
     */
    public static NearbyAirports storeNearbyAirports(AirportPresenter presenter, NearbyAirports nearbyAirports) {
        presenter.nearbyAirports = nearbyAirports;
        return nearbyAirports;
    }

    /**
     * Null lists count as empty, and city-code suggestions come before airport suggestions.
     * setAutoCompleteList runs before the list is published, so home-airport subscribers update
     * before autocomplete subscribers see it. Example: null cities and 2 airports give 2 AIRPORT
     * suggestions.
     */
    public final void buildAirportList(List<? extends CityCode> cityCodes, List<? extends Airport> airports) {
        List<Suggestion> suggestionList = new ArrayList<>();

        int i;
        if(cityCodes != null) {
            for (i = 0; i < cityCodes.size(); i++)
                suggestionList.add(new Suggestion(DestinationType.CITY_CODE, cityCodes.get(i)));
        }

        if (airports != null) {
            for (i = 0; i < airports.size(); i++) {
                suggestionList.add(new Suggestion(DestinationType.AIRPORT, airports.get(i)));
            }
        }

        setAutoCompleteList(suggestionList);
        autoCompleteResults.setValue(suggestionList);
    }

    public void addLoadingCallback(Action callback) {
        callbackHolder.subscribe(this, callback);
    }

    @Override
    public void refreshData() {
        refreshNearbyAirports();
    }

    @Override
    public void addListing(ValueConsumer<DepartureAirport> callback) {
        departureAirport.subscribe(this, new DepartureAirportCallback(this, callback));
    }

    @Override
    public void observeSignal(Action2 o) {
        loadingState.subscribe(this, o);
    }

    /**
     * Clears defaultFlag first, then builds a departure from the suggestion's place. A place that
     * is neither a CityCode nor an Airport keeps the current departure. With homeSelectionPending,
     * that departure becomes the new home airport and the flag is cleared, leaving
     * departureAirport unchanged; otherwise the departure is published.
     */
    @Override
    public void selectSuggestion(Suggestion suggestion) {
        defaultFlag.setValue(false);

        Locatable place = suggestion.getPlace();
        DepartureAirport departureAirport = this.departureAirport.getValue();
        if (place instanceof CityCode)
            departureAirport = new DepartureAirport((CityCode) place);
        else if (place instanceof Airport)
            departureAirport = new DepartureAirport((Airport) place);

        if (homeSelectionPending) {
            homeAirport.setValue(new HomeAirport(departureAirport));
            homeSelectionPending = false;
        } else
            this.departureAirport.setValue(departureAirport);
    }

    /**
     * Disconnecting before publishing means one fix ends location tracking. Publishing then calls
     * LocationSuccessCallback, which sends the nearby-airports request.
     */
    public final void updateClientLocation(ClientLocation location) {
        locationFinder.disconnect();
        clientLocation.setValue(location);
    }
}
