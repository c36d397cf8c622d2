/*
 * Receives the result of a nearby-airports API request. A successful response is stored on the
 * flight form through setNearbyAirports. A failure is only recorded as an exception, so the
 * fragment keeps whatever nearby airports it already had.
 */
package app.search.carform.keys;

import app.api.request.ApiRequest;
import com.seltedex.android.discover.datatypes.NearbyAirports;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.search.ui.FlightSearchFormFragment;

public final class NearbyAirportsCallback implements ApiRequest.Callback<NearbyAirports> {
	public final FlightSearchFormFragment fragment;

	@Override
	public void onError(Exception e) {
		NewRelicHelper.Companion.recordException(e);
	}

	@Override
	public void onSuccess(NearbyAirports data) {
		this.fragment.setNearbyAirports(data);
	}

	public NearbyAirportsCallback(FlightSearchFormFragment flight) {
		fragment = flight;
	}
}
