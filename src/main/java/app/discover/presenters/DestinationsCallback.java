/*
 * Receives the destinations fetched when restoreState had none saved. It first shows them as
 * weekend deals, then runs the full city rebind through refreshCity.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.discover.datatypes.Destinations;

public class DestinationsCallback implements ValueConsumer<Destinations> {
    public final CityPresenter presenter;

    public DestinationsCallback(CityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Destinations dest) {
        CityPresenter.onDestinationsLoaded(presenter, dest);
        CityPresenter.refreshCity(presenter);
    }
}
