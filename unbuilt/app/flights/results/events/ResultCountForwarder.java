package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;

import app.api.callback.Callback;
import app.discover.common.callback.ValueConsumer;

/**
 * Sends the current result count to the dispatcher.
 */
public class ResultCountForwarder implements Callback {
    public final FlightResultsViewModel viewModel;
    public final ValueConsumer dispatcher;

    public ResultCountForwarder(FlightResultsViewModel viewModel, ValueConsumer dispatcher) {
        this.viewModel = viewModel;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onCall() {
        dispatcher.accept(FlightResultsViewModel.getResultCount(viewModel).c());
    }
}
