/*
 * Fetches flight deals per departure airport and keeps them in memory on one lazily created shared
 * instance. getDeals is the entry point: a cached result for the airport's city is returned at
 * once. Otherwise the city-level origins and destinations are loaded first if still missing, then
 * the deals request runs. The two request callbacks write results back through the static helpers.
 */
package app.cache.itineraries;

import android.os.Bundle;

import app.api.request.ApiRequest;
import app.api.request.CityDealsRequest;
import app.api.request.DealsRequest;
import app.discover.cache.ResultCallback2;
import app.discover.model.OriginsAndDestinations;

import com.seltedex.android.discover.datatypes.Deals;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.flights.data.models.City;

import java.util.HashMap;
import java.util.Map;

public class DealsRepository {
    public static DealsRepository instance = null;
    public OriginsAndDestinations cityData = null;
    /**
     * Keyed by the departure airport's city; it stays null until the first getDeals call creates
     * it.
     */
    public Map<String, Deals> dealsCache = null;

    public static OriginsAndDestinations setCityData(DealsRepository dealsRepository, OriginsAndDestinations originsAndDestinations) {
        dealsRepository.cityData = originsAndDestinations;
        return originsAndDestinations;
    }

    public static DealsRepository getInstance() {
        if (instance == null) {
            instance = new DealsRepository();
        }
        return instance;
    }

    public final void fetchCityDataThenDeals(DepartureAirport departureAirport, ResultCallback2<Deals> resultCallback) {
        resultCallback.onStart();
        // City data is fetched only once, and later cache misses go straight to the deals request.
        // onStart is signalled only on this network path, never for cache hits.
        if (this.cityData == null) {
            new CityDealsRequest().fetch(null, new DealsLoadCallback(this, departureAirport, resultCallback));
        } else {
            requestDeals(departureAirport, resultCallback);
        }
    }

    public static void requestDealsFor(DealsRepository dealsRepository, DepartureAirport departureAirport, ResultCallback2 resultCallback) {
        dealsRepository.requestDeals(departureAirport, resultCallback);
    }

    public static Map getDealsCache(DealsRepository dealsRepository) {
        return dealsRepository.dealsCache;
    }

    public synchronized void getDeals(DepartureAirport departureAirport, ResultCallback2<Deals> resultCallback) {
        if (this.dealsCache == null) {
            this.dealsCache = new HashMap();
        }
        // A missing key and a null value both count as a miss, so the request is repeated until a
        // non-null result is cached for the city.
        if (this.dealsCache.get(departureAirport.getCity()) == null) {
            fetchCityDataThenDeals(departureAirport, resultCallback);
        } else {
            resultCallback.onSuccess(this.dealsCache.get(departureAirport.getCity()));
        }
    }

    public final void requestDeals(DepartureAirport departureAirport, ResultCallback2<Deals> resultCallback) {
        ApiRequest<Deals> dealsRequest = new DealsRequest();
        Bundle bundle = new Bundle();
        bundle.putParcelable("departure_airport", departureAirport);
        dealsRequest.fetch(bundle, new DealsCacheCallback(this, departureAirport, resultCallback));
    }

    public OriginsAndDestinations getCityData() {
        return this.cityData;
    }

    public City findCity(String cityId) {
        // Call only after city data has loaded, because getCityData() is dereferenced directly. A
        // null or empty destinations map returns null, as does an unknown cityId.
        Map<String, City> destinations = getCityData().getDestinations();
        if (destinations == null || destinations.size() == 0) {
            return null;
        }
        return destinations.get(cityId);
    }
}
