/*
 * Listens to a location provider for the flight form fragment. It passes each non-null location,
 * whether it is the first fix or a later update, to the fragment's onLocationResolved. An error, a
 * timeout or an unavailable location is ignored and leaves the fragment as it was.
 */
package app.search.carform.keys;

import app.discover.common.LocationProvider;
import com.seltedex.android.discover.datatypes.ClientLocation;
import com.seltedex.android.search.ui.FlightSearchFormFragment;

public final class ClientLocationCallback implements LocationProvider.Listener {
	public final FlightSearchFormFragment fragment;

	@Override
	public void onError() {
	}

	@Override
	public void onLocationFound(ClientLocation clientLocation) {
		if (clientLocation != null) {
			this.fragment.onLocationResolved(clientLocation);
		}

	}

	@Override
	public void onLocationUnavailable() {
	}

	@Override
	public void onLocationUpdate(ClientLocation clientLocation) {
		if (clientLocation != null) {
			this.fragment.onLocationResolved(clientLocation);
		}

	}

	@Override
	public void onTimeout() {
	}

	public ClientLocationCallback(FlightSearchFormFragment flight) {
		fragment= flight;
	}
}
