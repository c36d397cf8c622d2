/*
 * Action that passes the DiscoverFlightsViewModel's current route to the stored consumer, which is
 * called without a null check. The route is set by selectDeal and is null before that.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class RouteDispatch implements Action2 {
    public final DiscoverFlightsViewModel viewModel;

    public final ValueConsumer callback;

    public RouteDispatch(DiscoverFlightsViewModel viewModel, ValueConsumer callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(
                DiscoverFlightsViewModel.getRoute(viewModel)
                        .getValue());
    }
}
