/*
 * Receives the adjacent-airports response and hands it to an AirportPresenter. The raw response is
 * stored on the presenter, and the values of its city-code and nearby-airport maps are copied into
 * two lists that go to AirportPresenter.applyAirportLists. A failure is only recorded with
 * NewRelicHelper and leaves the presenter untouched.
 */
package app.discover.airports;

import app.api.request.ApiRequest;

import com.seltedex.android.discover.datatypes.autocomplete.AutoCompleteAdjacentAirports;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.util.ArrayList;
import java.util.List;

public class AdjacentAirportsHandler implements ApiRequest.Callback<AutoCompleteAdjacentAirports> {
    public final AirportPresenter viewModel;

    public AdjacentAirportsHandler(AirportPresenter viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Exception error) {
        NewRelicHelper.Companion.recordException(error);
    }

    @Override
    public void onSuccess(AutoCompleteAdjacentAirports data) {
        viewModel.adjacentAirports = data;

        // Both lists start empty, so a response with a null map still yields an empty list rather
        // than null. Only the map values are kept; the keys are dropped.
        List cities = new ArrayList<>();
        List airports = new ArrayList<>();

        if (data.getCityCodes() != null) {
            cities.addAll(data.getCityCodes().values());
        }

        if (data.getNearbyAirports() != null) {
            airports.addAll(data.getNearbyAirports().values());
        }

        AirportPresenter.applyAirportLists(viewModel, cities, airports);
    }
}
