/*
 * Reads the web event's data as a single string and stores it as the results view model's
 * sort-modal state, replacing any earlier value.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class SearchQueryHandler implements HipJSEventHandler.EventListener {
    public final FlightResultsViewModel viewModel;

    public SearchQueryHandler(FlightResultsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEvent(EventMessage event) {
        // Only a primitive payload fits here; its text form is taken as-is, with no parsing or
        // trimming.
        String query = String.valueOf(event.getData().getAsString());
        FlightResultsViewModel.getSortModalState(viewModel).setValue(query);
    }
}
