/*
 * Registered by HomeAirportPresenter as a listing listener. Each airport it receives goes to
 * selectAirport, which saves it, updates the view and may leave the screen.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.discover.datatypes.DepartureAirport;

public class DepartureAirportCallback implements ValueConsumer<DepartureAirport> {
    public final HomeAirportPresenter presenter;

    public DepartureAirportCallback(HomeAirportPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void accept(DepartureAirport airport) {
        HomeAirportPresenter.selectAirport(presenter, airport);
    }
}
