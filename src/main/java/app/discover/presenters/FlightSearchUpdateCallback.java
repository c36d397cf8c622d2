/*
 * Checks each flight search from the city model with DalneLixManager.isTracked and sets the view's
 * setDalneLixChecked from the result. BooleanCallback drives the same view call from the search
 * state.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import app.discover.cache.DalneLixManager;
import com.seltedex.android.flights.data.models.FlightSearch;

public class FlightSearchUpdateCallback implements ValueConsumer<FlightSearch> {
    public final CityPresenter presenter;

    public FlightSearchUpdateCallback(CityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(FlightSearch flightSearch) {
        CityPresenter.getView(presenter).setDalneLixChecked(DalneLixManager.isTracked(flightSearch));
    }
}
