/*
 * On each call, reads the date-suggestion view model's current web date state and forwards it
 * unchanged to the dispatcher.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.DateSuggestionViewModel_MWeb;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class DateSuggestionPrimaryForwarder implements Action2 {
    public final DateSuggestionViewModel_MWeb viewModel;
    public final ValueConsumer dispatcher;

    public DateSuggestionPrimaryForwarder(DateSuggestionViewModel_MWeb viewModel, ValueConsumer dispatcher) {
        this.viewModel = viewModel;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onCall() {
        // Reading happens per call, so a later call picks up any value set since the previous one.
        dispatcher.accept(DateSuggestionViewModel_MWeb.getWebDateState(viewModel).getValue());
    }
}
