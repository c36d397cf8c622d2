/*
 * Adapts AirportPresenter's default flag to a ValueConsumer: each call passes the flag's value,
 * read at call time, to the wrapped consumer; subscribed by fetchFavoriteState.
 */
package app.discover.airports;

import app.discover.api.functional.Action;
import app.discover.common.callback.ValueConsumer;

public class BooleanCallback implements Action {

    public final AirportPresenter presenter;
    public final ValueConsumer callback;

    public BooleanCallback(AirportPresenter presenter, ValueConsumer callback) {

        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(AirportPresenter.getDefaultFlagState(presenter).getValue());
    }
}
