/*
 * Adapts AirportPresenter's departure airport to a ValueConsumer: each call passes the departure,
 * read at call time, to the wrapped consumer; subscribed by addListing.
 */
package app.discover.airports;

import app.discover.api.functional.Action;
import app.discover.common.callback.ValueConsumer;

public class DepartureAirportCallback implements Action {
    public final AirportPresenter presenter;
    public final ValueConsumer callback;

    public DepartureAirportCallback(AirportPresenter presenter, ValueConsumer callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(AirportPresenter.getDepartureState(presenter).getValue());
    }
}
