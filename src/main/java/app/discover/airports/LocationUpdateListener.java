/*
 * Feeds location provider events into AirportPresenter. A non-null location goes to
 * updateClientLocation, which disconnects the provider and publishes the location. A null update,
 * an error or unavailability applies the default home airport. A timeout posts the loading-state
 * bus.
 */
package app.discover.airports;

import app.discover.common.LocationProvider;

import com.seltedex.android.discover.datatypes.ClientLocation;

public class LocationUpdateListener implements LocationProvider.Listener {
    public final AirportPresenter presenter;

    public LocationUpdateListener(AirportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLocationFound(ClientLocation location) {
        // A null first fix is ignored here, whereas onLocationUpdate falls back to the default for
        // null.
        if(location != null)
            AirportPresenter.handleClientLocation(presenter, location);
    }

    @Override
    public void onLocationUpdate(ClientLocation location) {
        if(location == null)
            presenter.hideResults();
        else
            AirportPresenter.handleClientLocation(presenter, location);
    }

    @Override
    public void onError() {
        presenter.hideResults();
    }

    @Override
    public void onLocationUnavailable() {
        // The loading flag is cleared before the default is applied, so loading observers see
        // false before the home airport changes.
        AirportPresenter.getLoadingFlagState(presenter).setValue(false);
        onError();
    }

    @Override
    public void onTimeout() {
        AirportPresenter.getLoadingStateHolder(presenter).post();
    }
}
