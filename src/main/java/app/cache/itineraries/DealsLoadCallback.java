/*
 * Handles the city-data request that DealsRepository starts when it has no city data yet. On
 * success it stores the origins and destinations in the repository, then chains into the deals
 * request for the same airport and caller. On failure it reports straight to the caller, and no
 * deals request is made.
 */
package app.cache.itineraries;

import app.api.request.ApiRequest;
import app.discover.cache.ResultCallback2;
import app.discover.model.OriginsAndDestinations;

import com.seltedex.android.discover.datatypes.DepartureAirport;

public class DealsLoadCallback implements ApiRequest.Callback<OriginsAndDestinations> {
    public final DepartureAirport airport;
    public final ResultCallback2 callback;
    public final DealsRepository repository;

    public DealsLoadCallback(DealsRepository dealsRepository, DepartureAirport departureAirport, ResultCallback2 resultCallback) {
        this.repository = dealsRepository;
        this.airport = departureAirport;
        this.callback = resultCallback;
    }

    @Override // app.api.request.ApiRequest.Callback
    public void onError(Exception exc) {
        this.callback.onError(exc);
    }

    @Override // app.api.request.ApiRequest.Callback
    public void onSuccess(OriginsAndDestinations originsAndDestinations) {
        DealsRepository.setCityData(this.repository, originsAndDestinations);
        DealsRepository.requestDealsFor(this.repository, this.airport, this.callback);
    }
}
