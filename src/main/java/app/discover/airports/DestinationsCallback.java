/*
 * Handles the outcome of a destinations request for a FareCalendarPresenter: failure sets the
 * presenter's flights status to error and reports the exception, while success sets it to idle and
 * hands the result on.
 */
package app.discover.airports;

import com.seltedex.android.Constants;
import com.seltedex.android.discover.datatypes.Destinations;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.api.request.ApiRequest;

public class DestinationsCallback implements ApiRequest.Callback<Destinations> {
  public final FareCalendarPresenter owner;

  public DestinationsCallback(FareCalendarPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onError(Exception exception) {
    FareCalendarPresenter.getFlightsStatusData(owner).setValue(Constants.NetworkStatus.ERROR);
    NewRelicHelper.Companion.recordException(exception);
  }

  @Override
  public void onSuccess(Destinations destinations) {
    FareCalendarPresenter.getFlightsStatusData(owner).setValue(Constants.NetworkStatus.IDLE);
    // Stored first, then used to update the presenter's destination state.
    owner.setDestinations(destinations);
    owner.updateDestinations(destinations);
  }
}
