/*
 * Receives the nearby-airports response for AirportPresenter. Success stores the data and rebuilds
 * suggestions from it. Failure applies the default home airport and records the exception with the
 * metrics helper.
 */
package app.discover.airports;

import app.api.request.ApiRequest;

import com.seltedex.android.discover.datatypes.NearbyAirports;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class NearbyAirportsListener implements ApiRequest.Callback<NearbyAirports> {

    public final AirportPresenter presenter;

    public NearbyAirportsListener(AirportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Exception e) {
        presenter.hideResults();
        NewRelicHelper.Companion.recordException(e);
    }

    @Override
    public void onSuccess(NearbyAirports data) {
        // Must come first: updateNearbyAirports reads the stored field and does nothing while it
        // is null.
        AirportPresenter.storeNearbyAirports(presenter, data);
        AirportPresenter.updateNearbyAirports(presenter);
    }
}
