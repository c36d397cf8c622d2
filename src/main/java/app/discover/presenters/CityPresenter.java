/*
 * Drives the discover city screen by linking a SearchView2 view, a FareSearchView model and a
 * DealsView for weekend deals. restoreState is the entry point: it registers the callback objects
 * that push model updates back into the view and applies the saved filters. It then either binds
 * the saved destinations at once or asks the model to fetch them. updateCity redraws names,
 * analytics, filter header, route and dates in one pass. User actions change model state or start
 * other screens and services.
 */
package app.discover.presenters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.cache.itineraries.DealsRepository;
import app.discover.presenter.DealsView;
import app.discover.presenter.FareSearchView;
import app.ui.callbacks.FilterPanelListener;
import app.discover.filters.SearchView2;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.discover.datatypes.Deals;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.discover.datatypes.Destinations;
import com.seltedex.android.discover.datatypes.Filters;
import com.seltedex.android.discover.datatypes.SimplifiedDestination;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.City;
import com.seltedex.android.flights.data.models.FlightResult;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.farealerts.NotificationService;

import java.util.ArrayList;

public class CityPresenter extends BasePresenter implements FilterPanelListener {
    public final SearchView2 view;
    public final FareSearchView model;
    public final DealsView weekendDeals;
    public boolean searchEnabled = true;
    /**
     * Stays true until selectDestination runs once, so the first selection is not tracked and
     * every later one sends discover_city_selectairport.
     */
    public boolean firstSelection = true;

    public CityPresenter(SearchView2 view, FareSearchView model, DealsView weekendDeals) {
        // Only the model and the deals view receive onPause and onDestroy; the search view is not
        // registered as a lifecycle component.
        super(model, weekendDeals);
        this.view = view;
        this.model = model;
        this.weekendDeals = weekendDeals;
    }

    /**
     * This accessor and the two static methods after it let the callback classes in this package
     * reach the view and rerun binding steps.
     */
    public static SearchView2 getView(CityPresenter presenter) {
        return presenter.view;
    }

    public static void refreshPrice(CityPresenter presenter) {
        presenter.bindPrice();
    }

    public static void refreshCity(CityPresenter presenter) {
        presenter.updateCity();
    }

    @Override
    public void showFilters() {
        // The hotel search fragment is shown only when the view's context is a BaseActivity, but
        // the analytics event is sent in every case.
        Context context = view.getContext();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showFragment(model.getHotelSearch().getSearchFragment());
        }
        AnalyticsHelper.Companion.trackEvent("discover_city_hoteltonight");
    }

    @Override
    public void clearFilters() {
        FlightSearch search = model.getFlightSearch();
        SimplifiedDestination destination = model.getSimplifiedDestination();
        // With a chosen destination and a one-segment search, that segment's destination becomes
        // the destination code before launch. Multi-segment searches are launched unchanged.
        if (destination != null) {
            if (search.getSegments().size() == 1) {
                search.getSegmentAt(0).setDestination(destination.getCode());
            }
        }

        view.getContext().startActivity(search.createIntent(view.getContext()));
        AnalyticsHelper.Companion.trackEvent("discover_city_searchflight");
    }

    public final void startDalneLixService() {
        // Starts NotificationService with the action fetch_farealerts; restoreState calls this
        // once at its end in both branches.
        Intent intent = new Intent(view.getContext(), NotificationService.class);
        intent.setAction("fetch_farealerts");
        view.getContext().startService(intent);
    }

    public final void loadSearchFilters() {
        // Fresh empty lists go to the model's setSearchFilters, and then the same list objects go
        // to the view, so anything the model adds to them reaches the view.
        ArrayList<String> cities = new ArrayList<>();
        ArrayList<String> suggestions = new ArrayList<>();
        ArrayList<SimplifiedDestination> codes = new ArrayList<>();
        model.setSearchFilters(cities, suggestions, codes);
        view.onDestinationsLoaded(cities, suggestions, codes);
    }

    public final void bindAndTrackView() {
        bindCurrencyAndRegion();
        loadSearchFilters();
        Airport airport = model.getAirport();
        // region stays null unless the model has an airport, and destination is the currency code
        // or null. Both are sent as event properties, so the event can carry null display names.
        String region = null;
        if (airport != null) {
            region = model.getRegion();
            view.setOriginCity(region);
        }
        String destination = null;
        if (model.getCurrencyCode() != null) {
            destination = model.getCurrencyCode();
        }
        String returnDate = model.getReturnDate();
        if (returnDate != null) {
            // When getReturnDate is non-null, its value is passed as the backdrop image to load.
            view.loadBackdropImage(returnDate);
        }
        // The tonight-room prompt appears only under the same non-null currency code test that
        // sets destination.
        if (model.getCurrencyCode() != null) {
            view.showTonightRoomPrompt();
        }
        EventProperties properties = new EventProperties();
        properties.setProperty("origin_displayname", region);
        properties.setProperty("destination_displayname", destination);
        AnalyticsHelper.Companion.trackEvent("discover_city_view", properties);
    }

    public void submitSearch() {
        model.submitSearch();
    }

    /**
     * Runs the full rebind. restoreState calls it when saved destinations exist, and
     * DestinationsCallback calls it after a fetch.
     */
    public final void updateCity() {
        bindAndTrackView();
        view.setupFilterHeader();
        bindRouteInfo();
        bindDates();
    }

    @Override
    public void onBack() {
        // Back navigation only resets the model; the view is left to the caller.
        model.reset();
    }

    public final void bindCurrencyAndRegion() {
        view.setRouteNames(model.getCurrencyCode(), model.getRegion());
    }

    /**
     * Passes the origin, the currency code as the destination, and the destination type to the
     * view's favorite detail.
     */
    public void bindRouteInfo() {
        String origin = model.getOrigin();
        String destination = model.getCurrencyCode();
        DestinationType type = model.getDestinationType();
        view.showFavoriteDetail(origin, destination, type);
    }

    /**
     * Runs through refreshPrice each time fare calendar months arrive, so the minimum price tracks
     * every calendar load.
     */
    public final void bindPrice() {
        view.onMinPriceLoaded(model.getCurrency(), model.getPrice());
    }

    public void bindDates() {
        // The model's destination string goes in as the first share detail and the departure date
        // as the second.
        String dateRange = model.getDestination();
        String range = model.getDepartureDate();
        view.setShareDetails(dateRange, range);
    }

    public static void onDestinationsLoaded(CityPresenter presenter, Destinations destinations) {
        presenter.showWeekendDeals(destinations);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The bundle must be non-null. getParcelable and getString return null for absent keys, so
        // any of these four values can be null.
        Destinations destinations = savedInstanceState.getParcelable("extra_city_info");
        String city = savedInstanceState.getString("extra_city_id");
        String airport = savedInstanceState.getString("extra_select_airport_code");
        Filters filters = savedInstanceState.getParcelable("DiscoverCityFilterFragment.filters");
        // All nine observers are attached first, before setFilters and the destination steps below
        // change model state in either branch.
        model.fetchCalendarMonths(new FareCalendarCallback(this));
        model.observeSearchStatus(new LoadingStatusCallback(this));
        model.observeNetworkStatus(new NetworkStatusCallback(this));
        weekendDeals.fetchFlightSearch(new FlightSearchCallback(this));
        weekendDeals.fetchDeals(new FlightDealsCallback(this));
        model.fetchSearchState(new BooleanCallback(this));
        model.fetchFlightSearch(new FlightSearchUpdateCallback(this));
        model.fetchSelection(new FareCalendarUpdateCallback(this));
        model.fetchFilters(new FiltersCallback(this));

        model.setFilters(filters);
        // Saved destinations are bound at once. Otherwise DestinationsCallback does the same
        // binding when the fetch answers, and meanwhile the saved airport code goes to
        // setDestinationCode and the city id to setOriginCode.
        if (destinations != null) {
            model.updateDestinations(destinations);
            showWeekendDeals(destinations);
            updateCity();
        } else {
            model.fetchDestinations(new DestinationsCallback(this));
            model.setDestinationCode(airport);
            model.setOriginCode(city);
        }
        startDalneLixService();
    }

    public final void showWeekendDeals(Destinations destinations) {
        // Destinations are always shown under the WEEKEND deals category.
        weekendDeals.setDestinationCategory(destinations, Deals.Category.WEEKEND);
    }

    @Override
    public void selectDestination(SimplifiedDestination destination) {
        model.setSimplifiedDestination(destination);
        if (!firstSelection) {
            AnalyticsHelper.Companion.trackEvent("discover_city_selectairport");
        }
        firstSelection = false;
    }

    @Override
    public void applyFilters(Filters filters) {
        // The filters are stored first, so the search submitted next runs with them.
        model.setFilters(filters);
        submitSearch();
    }

    @Override
    public void onClick(View v) {
        FlightResult result = null;
        // Only views tagged with a FlightResult react. A click on a deal always sends
        // discover_city_weekenddeal, and it also sends the city-named variant when DealsRepository
        // finds the result's city id, so one click can log two events.
        if (v.getTag() instanceof FlightResult) {
            result = (FlightResult) v.getTag();
        }
        if (result != null) {
            weekendDeals.showFlightResult(result);
            City city = DealsRepository.getInstance().findCity(result.getCityId());
            if (city != null) {
                AnalyticsHelper.Companion.trackEvent("discover_city_weekenddeal", "weekend_deal_city_name", city.getName());
            }
            AnalyticsHelper.Companion.trackEvent("discover_city_weekenddeal");
        }
    }
}
