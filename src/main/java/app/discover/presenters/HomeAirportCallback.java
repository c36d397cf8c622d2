/*
 * Handles the home airport that the model delivers. The airport is saved to preferences first, and
 * only then shown in the airport view.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.discover.datatypes.HomeAirport;

public class HomeAirportCallback implements ValueConsumer<HomeAirport> {
    public final HomeAirportPresenter presenter;

    public HomeAirportCallback(HomeAirportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(HomeAirport homeAirport) {
        homeAirport.saveToPreferences();
        HomeAirportPresenter.getView(presenter).setHomeAirport(homeAirport);
    }
}
