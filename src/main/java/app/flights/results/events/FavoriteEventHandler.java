/*
 * Reads the isFavorite flag from a web bridge event and posts it into the holder that
 * FlightResultsViewModel.getLoadingState returns.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;
import com.seltedex.android.web.HipJSEventHandler;

import com.google.gson.JsonElement;
import f.e.a.web.event.EventMessage;

public class FavoriteEventHandler implements HipJSEventHandler.EventListener {

    public final FlightResultsViewModel viewModel;

    public FavoriteEventHandler(FlightResultsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onEvent(EventMessage event) {
        JsonElement isFavorite = event.getData().getAsJsonObject().get("isFavorite");

        // A missing isFavorite key posts false instead of failing. A JSON null would still reach
        // getAsBoolean.
        FlightResultsViewModel.getLoadingState(viewModel).setValue(isFavorite != null && isFavorite.getAsBoolean());
    }
}
