/*
 * Passes FareCalendarPresenter's calendar state, read at call time, to the wrapped consumer on
 * each call; a null consumer makes the call do nothing.
 */
package app.discover.airports;

import app.discover.api.functional.Action;
import app.discover.common.callback.ValueConsumer;

public class CalendarStateCallback implements Action {
    public final FareCalendarPresenter model;
    public final ValueConsumer callback;

    public CalendarStateCallback(FareCalendarPresenter model, ValueConsumer callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        if (callback != null)
            callback.accept(FareCalendarPresenter.getCalendarStateData(model).getValue());
    }
}
