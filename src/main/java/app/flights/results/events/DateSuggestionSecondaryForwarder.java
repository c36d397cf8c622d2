/*
 * On each call, reads the date-suggestion view model's current suggestions state and passes it
 * unchanged to the dispatcher.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.DateSuggestionViewModel_MWeb;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class DateSuggestionSecondaryForwarder implements Action2 {
    public final DateSuggestionViewModel_MWeb viewModel;
    public final ValueConsumer dispatcher;

    public DateSuggestionSecondaryForwarder(DateSuggestionViewModel_MWeb viewModel, ValueConsumer dispatcher) {
        this.viewModel = viewModel;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onCall() {
        // The state is looked up at call time, so the dispatcher always gets the value current at
        // that moment.
        dispatcher.accept(DateSuggestionViewModel_MWeb.getSuggestionsState(viewModel).getValue());
    }
}
