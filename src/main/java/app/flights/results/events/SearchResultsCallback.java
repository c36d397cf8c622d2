/*
 * Turns an argument-free Action2 call into a ValueConsumer call. Each onCall reads the model's
 * sort modal state at that moment, not when this object was built.
 */
package app.flights.results.events;

import com.seltedex.android.flights.viewmodels.FlightResultsViewModel;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class SearchResultsCallback implements Action2 {
    public final FlightResultsViewModel model;
    public final ValueConsumer callback;

    public SearchResultsCallback(FlightResultsViewModel model, ValueConsumer callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(FlightResultsViewModel.getSortModalState(model).getValue());
    }
}
