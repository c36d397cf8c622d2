package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;

import app.api.callback.Callback;

/**
 * Rebuilds the results web state and pushes it into the view model.
 */
public class ResultsRefreshCallback implements Callback {
    public final FlightResultsViewModel viewModel;

    public ResultsRefreshCallback(FlightResultsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCall() {
        FlightResultsViewModel.getWebState(viewModel).b(viewModel.buildWebState());
    }
}
