/*
 * Forwards each FareDayPair from the city model's selection fetch to the city view's
 * setCalendarFilter, with no change or check.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import app.discover.fares.FareDayPair;

public class FareCalendarUpdateCallback implements ValueConsumer<FareDayPair> {
    public final CityPresenter presenter;

    public FareCalendarUpdateCallback(CityPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void accept(FareDayPair pair) {
        CityPresenter.getView(presenter).setCalendarFilter(pair);
    }
}
