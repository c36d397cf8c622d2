/*
 * Passes every web bridge event it receives straight to the view model's search-created handler,
 * with no parsing or filtering here.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class ResultsEventRelay implements HipJSEventHandler.EventListener {
    public final FlightResultsViewModel viewModel;

    public ResultsEventRelay(FlightResultsViewModel flightResultsViewModel) {
        this.viewModel = flightResultsViewModel;
    }

    @Override
    public void onEvent(EventMessage event) {
        viewModel.handleSearchCreated(event);
    }
}
