/*
 * Turns a web bridge sort event into a FlightSort_MWeb through fromHipWebEvent and posts the
 * result into the model's sort option holder.
 */
package app.flights.results.events;

import com.seltedex.android.flights.data.sorts.FlightSort_MWeb;
import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class SortEventHandler implements HipJSEventHandler.EventListener {
    public final FlightResultsViewModel viewModel;

    public SortEventHandler(FlightResultsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEvent(EventMessage event) {
        FlightSort_MWeb option = FlightSort_MWeb.fromHipWebEvent(event);
        // The value is posted exactly as parsed, so a null from fromHipWebEvent would be posted as
        // well.
        FlightResultsViewModel.getSortOption(viewModel).setValue(option);
    }
}
