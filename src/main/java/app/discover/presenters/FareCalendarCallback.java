/*
 * When fare calendar months arrive, the city view gets them first. The minimum price and the share
 * dates are then rebound from the model, so both follow each calendar load.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.discover.datatypes.fares.FareCalendarMonth;

import java.util.List;

public class FareCalendarCallback implements ValueConsumer<List<FareCalendarMonth>> {
    public final CityPresenter presenter;

    public FareCalendarCallback(CityPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void accept(List<FareCalendarMonth> months) {
        CityPresenter.getView(presenter).onCalendarsLoaded(months);
        CityPresenter.refreshPrice(presenter);
        presenter.bindDates();
    }
}
