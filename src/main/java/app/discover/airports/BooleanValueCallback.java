/*
 * Adapts AirportPresenter's loading flag to a ValueConsumer: each call passes the flag's value,
 * read at call time, to the wrapped consumer; subscribed by observeLoading.
 */
package app.discover.airports;

import app.discover.api.functional.Action;
import app.discover.common.callback.ValueConsumer;

public class BooleanValueCallback implements Action {

    public final AirportPresenter presenter;
    public final ValueConsumer callback; 

    public BooleanValueCallback(AirportPresenter presenter, ValueConsumer callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(AirportPresenter.getLoadingFlagState(presenter).getValue());
    }
}
