/*
 * On each call, sets the results view model's bridge as its web state value, mirroring
 * DateSuggestionRefreshCallback for the date-suggestion view model.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;

import app.discover.common.callback.Action2;

public class ResultsRefreshCallback implements Action2 {
    public final FlightResultsViewModel viewModel;

    public ResultsRefreshCallback(FlightResultsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCall() {
        FlightResultsViewModel.getWebState(viewModel).setValue(viewModel.getBridge());
    }
}
