package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.flights.data.models.FlightDeal;

import java.util.List;

/**
 * Only the first deal is inspected; an empty list is ignored, and a deal with no results
 * is not shown.
 */
public class FlightDealsCallback implements ValueConsumer<List<FlightDeal>> {
    public final CityPresenter presenter;

    public FlightDealsCallback(CityPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void accept(List<FlightDeal> flightDeals) {
        if (flightDeals != null && !flightDeals.isEmpty()) {
            FlightDeal deal = flightDeals.get(0);
            if (deal.getFlightResults().size() > 0) {
                CityPresenter.getView(presenter).onWeekendDeals(deal);
            }
        }
    }
}
