/*
 * On any web event, sets the results view model's filter-modal state to true, ignoring the event's
 * contents; FilterModalStateForwarder reads this value back.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class ToggleFlagHandler implements HipJSEventHandler.EventListener {
    public final FlightResultsViewModel viewModel;

    public ToggleFlagHandler(FlightResultsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEvent(EventMessage event) {
        FlightResultsViewModel.getFilterModalState(viewModel).setValue(true);
    }
}
