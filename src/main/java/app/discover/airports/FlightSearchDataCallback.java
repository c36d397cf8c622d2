/*
 * Action that passes DiscoverThemesViewModel's flight search data, read at the moment of the call,
 * to the wrapped consumer each time it is invoked.
 */
package app.discover.airports;

import app.discover.api.functional.Action;
import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.discover.viewmodels.DiscoverThemesViewModel;

public class FlightSearchDataCallback implements Action {
    public final DiscoverThemesViewModel model;
    public final ValueConsumer callback;

    public FlightSearchDataCallback(DiscoverThemesViewModel model, ValueConsumer callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(DiscoverThemesViewModel.getFlightSearchData(model).getValue());
    }
}
