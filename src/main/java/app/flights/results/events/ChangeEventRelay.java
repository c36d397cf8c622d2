/*
 * Forwards every web bridge event it receives, unchanged, to the view model's routing-selection
 * handler.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class ChangeEventRelay implements HipJSEventHandler.EventListener {
    public final FlightResultsViewModel viewModel;

    public ChangeEventRelay(FlightResultsViewModel model) {
        this.viewModel = model;
    }

    @Override
    public void onEvent(EventMessage event) {
        viewModel.handleRoutingSelection(event);
    }
}
