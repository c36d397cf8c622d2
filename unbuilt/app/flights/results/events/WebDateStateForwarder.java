package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;

import app.api.callback.Callback;
import app.discover.common.callback.ValueConsumer;

/**
 * Sends the results view model's current web date state to the dispatcher.
 */
public class WebDateStateForwarder implements Callback {
    public final FlightResultsViewModel viewModel;
    public final ValueConsumer dispatcher;

    public WebDateStateForwarder(FlightResultsViewModel viewModel, ValueConsumer dispatcher) {
        this.viewModel = viewModel;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onCall() {
        dispatcher.accept(FlightResultsViewModel.getWebDateState(viewModel).c());
    }
}
