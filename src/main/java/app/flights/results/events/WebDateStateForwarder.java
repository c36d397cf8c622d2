/*
 * On each call, reads the results view model's current web date state and forwards it unchanged to
 * the dispatcher.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class WebDateStateForwarder implements Action2 {
    public final FlightResultsViewModel viewModel;
    public final ValueConsumer dispatcher;

    public WebDateStateForwarder(FlightResultsViewModel viewModel, ValueConsumer dispatcher) {
        this.viewModel = viewModel;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onCall() {
        // Fetched at call time, so a value set between calls is what gets sent.
        dispatcher.accept(FlightResultsViewModel.getWebDateState(viewModel).getValue());
    }
}
