/*
 * Backs the flight deals screen for one departure airport. Views subscribe to search, route,
 * deals, airport and status through dispatch actions. selectDeal publishes a route and
 * showFlightResult publishes a flight search. setCategory and setDestinationCategory ask
 * DealsRepository for the airport's deals, with a callback that moves status to LOADING and then
 * to IDLE, NO_DATA or ERROR. The callbacks report failures through reportFailure, which ends in
 * handleError.
 */
package app.discover.airports;

import android.text.TextUtils;

import app.discover.presenter.DealsView;
import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.FilteredValue;
import app.discover.common.observable.ObservableValue;
import app.api.request.DestinationRequest;
import app.discover.model.DealData;
import app.cache.itineraries.DealsRepository;

import com.android.volley.VolleyError;
import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.discover.datatypes.Deals;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.Destination;
import com.seltedex.android.discover.datatypes.Destinations;
import com.seltedex.android.flights.data.models.City;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightDeal;
import com.seltedex.android.flights.data.models.FlightResult;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.sorts.FlightSort;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.util.List;
import java.util.Map;

public class DiscoverFlightsViewModel extends BaseViewModel
        implements DealsView {

    public ObservableValue<FlightSearch> search = new ObservableValue<>(null);
    public ObservableValue<DealData> route = new ObservableValue<>(null);
    public ObservableValue<List<FlightDeal>> deals = new ObservableValue<>(null);
    public FilteredValue<DepartureAirport> airport = new FilteredValue<>(null);
    public FilteredValue<NetworkStatus> status = new FilteredValue<>(NetworkStatus.IDLE, true);

    public DealsRepository repository;
    public DestinationRequest requestHelper;

    @SuppressWarnings("unused")
    public DiscoverFlightsViewModel(DepartureAirport origin) {
        this(origin, DealsRepository.getInstance(), new DestinationRequest());
    }

    /**
     * The departure airport is set into its observable before any subscriber exists, so it acts as
     * the initial value. This form lets the repository and request helper be supplied instead of
     * DealsRepository.getInstance() and a new DestinationRequest.
     */
    public DiscoverFlightsViewModel(DepartureAirport origin,
                                    DealsRepository repository,
                                    DestinationRequest helper) {
        airport.setValue(origin);
        this.repository = repository;
        this.requestHelper = helper;
    }

    /**
     * Static accessors used by the dispatch and callback classes. They return raw types, so values
     * read through them are unchecked.
     */
    public static FilteredValue getStatus(DiscoverFlightsViewModel viewModel) {
        return viewModel.status;
    }

    public static ObservableValue getDeals(DiscoverFlightsViewModel viewModel) {
        return viewModel.deals;
    }

    public static ObservableValue getSearch(DiscoverFlightsViewModel viewModel) {
        return viewModel.search;
    }

    public static ObservableValue getRoute(DiscoverFlightsViewModel viewModel) {
        return viewModel.route;
    }

    public static FilteredValue getAirport(DiscoverFlightsViewModel viewModel) {
        return viewModel.airport;
    }

    @Override
    public void observeStatus(ValueConsumer<NetworkStatus> callback) {
        status.subscribe(this, new StatusDispatch(this, callback));
    }

    @Override
    public void fetchDealData(ValueConsumer<DealData> callback) {
        route.subscribe(this, new RouteDispatch(this, callback));
    }

    @Override
    public void fetchDeals(ValueConsumer<List<FlightDeal>> callback) {
        deals.subscribe(this, new DealsDispatch(this, callback));
    }

    @Override
    public void fetchFlightSearch(ValueConsumer<FlightSearch> callback) {
        search.subscribe(this, new SearchDispatch(this, callback));
    }

    @Override
    public void selectDeal(FlightDeal deal) {
        List<FlightResult> results = deal.getFlightResults();
        // A deal without flight results is ignored, and route keeps its previous value.
        if (results == null || results.size() <= 0) {
            return;
        }

        // Only the first result decides the destination code, which is paired with the deal's
        // source URL.
        String cityId = results.get(0).getDestinationCode();
        String url = deal.getSourceUrl();
        route.setValue(new DealData(url, cityId));
    }

    @Override
    public void setDestinationCategory(Destinations destinations, Deals.Category category) {
        // Each guard below returns silently. A missing destination, a missing hotel city id, a
        // missing city map or a city absent from the map leaves deals and status unchanged and
        // sends no request.
        if (destinations == null || destinations.getDestination() == null) {
            return;
        }
        Destination destination = destinations.getDestination();
        Map<String, City> cityMap = destinations.getCities();
        String cityId = destination.getHotelCityId();

        if (TextUtils.isEmpty(cityId) || cityMap == null) {
            return;
        }

        // The City is found by the destination's hotel city id; DestinationDealCallback then
        // matches deals on that City's own getCityId.
        City city = cityMap.get(cityId);
        if (city == null) {
            return;
        }

        // Deals are fetched for the airport value at call time. A later setDepartureAirport does
        // not repeat this request.
        repository.getDeals(airport.getValue(), new DestinationDealCallback(this, category, city));
    }

    @Override
    public void setCategory(Deals.Category category) {
        // Same request as setDestinationCategory but not narrowed to a city; CategoryDealsCallback
        // publishes the whole category list.
        repository.getDeals(airport.getValue(), new CategoryDealsCallback(this, category));
    }

    @Override
    public void fetchDepartureAirport(ValueConsumer<DepartureAirport> callback) {
        airport.subscribe(this, new AirportDispatch(this, callback));
    }

    @Override
    public void setDepartureAirport(DepartureAirport airport) {
        this.airport.setValue(airport);
    }

    public final void handleError(Exception error) {
        // A 404 response is shown as "no data" instead of an error
        if (error instanceof VolleyError && (((VolleyError) error).networkResponse != null)
                && ((VolleyError) error).networkResponse.statusCode == 404) {
            status.setValue(NetworkStatus.NO_DATA);
        } else {
            // Any other failure is recorded and shown as ERROR. This includes a VolleyError with
            // no network response and any non-Volley exception. For example, status 500 gives
            // ERROR, while 404 gives NO_DATA.
            NewRelicHelper.Companion.recordException(error);
            status.setValue(NetworkStatus.ERROR);
        }
    }

    /**
     * Builds a search from the result's origin and destination codes and its departure and return
     * dates, sorted by price.
     */
    public final FlightSearch buildSearch(FlightResult result) {
        FlightSearch search = new FlightSearch(
                result.getOriginCode(),
                result.getDestinationCode(),
                FlexibleDate.fromCalendar(result.getDepartureDate()),
                FlexibleDate.fromCalendar(result.getReturnDate()),
                true);
        search.setSort(FlightSort.PRICE);
        return search;
    }

    @Override
    public void showFlightResult(FlightResult result) {
        FlightSearch search = buildSearch(result);

        // Flexible dates and the result's filters are applied on top of buildSearch. Publishing to
        // search then reaches fetchFlightSearch subscribers.
        search.setFlexibleDates(true);
        search.setFilters(result.getFilters());

        this.search.setValue(search);
    }

    /**
     * Static entry point the deals callbacks use to send errors to handleError.
     */
    public static void reportFailure(DiscoverFlightsViewModel viewModel, Exception error) {
        viewModel.handleError(error);
    }
}
