/*
 * Action that reads the DiscoverDataViewModel origin when it runs and hands that value to the
 * stored consumer. The value stays null until setAirport receives a non-null airport, and a null
 * consumer is skipped.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.discover.datatypes.DepartureAirport;

public class OriginDispatch implements Action2 {
    public final DiscoverDataViewModel viewModel;

    public final ValueConsumer<DepartureAirport> callback;

    public OriginDispatch(DiscoverDataViewModel viewModel, ValueConsumer<DepartureAirport> callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        if (callback != null) {
            callback.accept(DiscoverDataViewModel.getOrigin(viewModel).getValue());
        }
    }
}
