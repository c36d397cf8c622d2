/*
 * Receives a flight search from the weekend deals component and opens it at once. The search
 * builds an intent from the city view's context, and that same context starts the activity.
 */
package app.discover.presenters;

import android.content.Intent;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.flights.data.models.FlightSearch;

public class FlightSearchCallback implements ValueConsumer<FlightSearch> {
    public final CityPresenter presenter;

    public FlightSearchCallback(CityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(FlightSearch flightSearch) {
        Intent intent = flightSearch.createIntent(CityPresenter.getView(presenter).getContext());
        CityPresenter.getView(presenter).getContext().startActivity(intent);
    }
}
