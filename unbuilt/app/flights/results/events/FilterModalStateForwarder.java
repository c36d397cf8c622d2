package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;

import app.api.callback.Callback;
import app.discover.common.callback.ValueConsumer;

/**
 * Sends the current filter modal state to the dispatcher.
 */
public class FilterModalStateForwarder implements Callback {
    public final FlightResultsViewModel viewModel;
    public final ValueConsumer dispatcher;

    public FilterModalStateForwarder(FlightResultsViewModel viewModel, ValueConsumer dispatcher) {
        this.viewModel = viewModel;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onCall() {
        dispatcher.accept(FlightResultsViewModel.getFilterModalState(viewModel).c());
    }
}
