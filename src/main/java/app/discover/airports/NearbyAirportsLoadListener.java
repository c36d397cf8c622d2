/*
 * Completes a DiscoverViewModel request for airports and cities. Success passes the data, with the
 * flag and destination fixed at construction, to createDestinationsFor and then sets the selection
 * status to IDLE. Failure sets the status to ERROR and records the exception.
 */
package app.discover.airports;

import com.seltedex.android.Constants;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.discover.common.Locatable;
import app.api.request.ApiRequest;
import app.discover.model.AirportsAndCities;

public class NearbyAirportsLoadListener implements ApiRequest.Callback<AirportsAndCities> {

    public final DiscoverViewModel viewModel;
    public final boolean flag;
    public final Locatable destination;

    public NearbyAirportsLoadListener(DiscoverViewModel viewModel, boolean flag, Locatable destination) {
        this.viewModel = viewModel;
        this.flag = flag;
        this.destination = destination;
    }

    @Override
    public void onError(Exception e) {
        DiscoverViewModel.getSelectionStatus(viewModel).setValue(Constants.NetworkStatus.ERROR);
        NewRelicHelper.Companion.recordException(e);
    }

    @Override
    public void onSuccess(AirportsAndCities data) {
        // The status changes only after the destinations are created, so observers reacting to
        // IDLE already see them.
        DiscoverViewModel.createDestinationsFor(viewModel, flag, data, destination);
        DiscoverViewModel.getSelectionStatus(viewModel).setValue(Constants.NetworkStatus.IDLE);
    }
}
