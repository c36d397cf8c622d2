/*
 * Action that reads the DiscoverFlightsViewModel departure airport when it runs and passes the
 * current value, which may be null, to the stored consumer. Unlike several sibling dispatches, it
 * does not check the consumer for null.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class AirportDispatch implements Action2 {
    public final DiscoverFlightsViewModel viewModel;

    public final ValueConsumer callback;

    public AirportDispatch(DiscoverFlightsViewModel viewModel, ValueConsumer callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(
                DiscoverFlightsViewModel.getAirport(viewModel)
                        .getValue());
    }
}
