/*
 * Deserializes the web event's JSON payload into SelectedFilters with the view model's own Gson
 * instance and stores the result as the view model's filters value, which FiltersForwarder reads
 * back.
 */
package app.flights.results.events;

import com.seltedex.android.flights.data.models.SelectedFilters;
import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import f.e.a.web.event.EventMessage;

public class FilterUpdateHandler implements HipJSEventHandler.EventListener {
    public final FlightResultsViewModel viewModel;

    public FilterUpdateHandler(FlightResultsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEvent(EventMessage event) {
        SelectedFilters filters = FlightResultsViewModel.getGson(viewModel)
                .fromJson(event.getData(), SelectedFilters.class);
        // The new object replaces the previous filters outright rather than merging into them.
        FlightResultsViewModel.getFilters(viewModel).setValue(filters);
    }
}
