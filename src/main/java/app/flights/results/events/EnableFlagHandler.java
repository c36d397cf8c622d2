/*
 * On any web event, sets the results view model's DalneLix state to true, ignoring the event's
 * contents; DalneLixStateForwarder is what later reads this value.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class EnableFlagHandler implements HipJSEventHandler.EventListener {
    public final FlightResultsViewModel viewModel;

    public EnableFlagHandler(FlightResultsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEvent(EventMessage event) {
        FlightResultsViewModel.getDalneLixState(viewModel).setValue(true);
    }
}
