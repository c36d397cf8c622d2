/*
 * Receives the result of a deals request for one departure airport. A success is stored in the
 * repository's deals cache under the airport's city before being passed on to the waiting caller.
 * An error is logged and then reported to the caller.
 */
package app.cache.itineraries;

import app.api.request.ApiRequest;
import app.discover.cache.ResultCallback2;
import app.util.Logger;

import com.seltedex.android.discover.datatypes.Deals;
import com.seltedex.android.discover.datatypes.DepartureAirport;

public class DealsCacheCallback implements ApiRequest.Callback<Deals> {
    public final DepartureAirport airport;
    public final ResultCallback2 callback;
    public final DealsRepository repository;

    public DealsCacheCallback(DealsRepository dealsRepository, DepartureAirport departureAirport, ResultCallback2 resultCallback) {
        this.repository = dealsRepository;
        this.airport = departureAirport;
        this.callback = resultCallback;
    }

    @Override // app.api.request.ApiRequest.Callback
    public void onError(Exception exc) {
        Logger.error(exc.getMessage());
        this.callback.onError(exc);
    }

    @Override // app.api.request.ApiRequest.Callback
    public void onSuccess(Deals deals) {
        // The cache is written before the caller is notified, so a getDeals call made from inside
        // onSuccess already finds this city cached. The map itself is created by getDeals before
        // it starts any request.
        DealsRepository.getDealsCache(this.repository).put(this.airport.getCity(), deals);
        this.callback.onSuccess(deals);
    }
}
