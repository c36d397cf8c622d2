/*
 * Receives the departure airport that a HomePresenter's model reports. It shows the airport in the
 * home view first, then adds it to the model's airports.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.discover.datatypes.DepartureAirport;

public class AirportSelectCallback implements ValueConsumer<DepartureAirport> {
    public final HomePresenter presenter;

    public AirportSelectCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(DepartureAirport airport) {
        HomePresenter.getHomeView(presenter).showAirport(airport);
        HomePresenter.getModel(presenter).addAirport(airport);
    }
}
