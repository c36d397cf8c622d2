/*
 * Reads a result count from a web bridge event and posts it into the count holder that
 * FlightResultsViewModel.getResultCount returns.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import com.google.gson.JsonObject;
import f.e.a.web.event.EventMessage;

public class CountEventHandler implements HipJSEventHandler.EventListener {
    public final FlightResultsViewModel viewModel;

    public CountEventHandler(FlightResultsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEvent(EventMessage event) {
        // The event data must be a JSON object whose count can be read as an int. Other data fails
        // with a ClassCastException, and a missing key fails with a NullPointerException.
        int count = ((JsonObject) event.getData()).get("count").getAsInt();

        FlightResultsViewModel.getResultCount(viewModel).setValue(count);
    }
}
