/*
 * On each call, forwards the results view model's current date-suggestions value to the
 * dispatcher; BookingClickHandler is the shown code that fills it, with a url and fallback-url
 * pair.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class DateSuggestionsForwarder implements Action2 {
    public final FlightResultsViewModel viewModel;
    public final ValueConsumer dispatcher;

    public DateSuggestionsForwarder(FlightResultsViewModel viewModel, ValueConsumer dispatcher) {
        this.viewModel = viewModel;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onCall() {
        dispatcher.accept(FlightResultsViewModel.getDateSuggestions(viewModel).getValue());
    }
}
