package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;

import app.api.callback.Callback;
import app.discover.common.callback.ValueConsumer;

/**
 * Sends the current filters to the dispatcher.
 */
public class FiltersForwarder implements Callback {
    public final FlightResultsViewModel viewModel;
    public final ValueConsumer dispatcher;

    public FiltersForwarder(FlightResultsViewModel viewModel, ValueConsumer dispatcher) {
        this.viewModel = viewModel;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onCall() {
        dispatcher.accept(FlightResultsViewModel.getFilters(viewModel).c());
    }
}
