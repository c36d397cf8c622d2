/*
 * Adapts AirportPresenter's home airport to a ValueConsumer: each call passes the home airport,
 * read at call time, to the wrapped consumer; subscribed by fetchHomeAirport.
 */
package app.discover.airports;

import app.discover.api.functional.Action;
import app.discover.common.callback.ValueConsumer;

public class HomeAirportCallback implements Action {
    public final AirportPresenter presenter;
    public final ValueConsumer callback;

    public HomeAirportCallback(AirportPresenter presenter, ValueConsumer callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(AirportPresenter.getHomeAirportState(presenter).getValue());
    }
}
