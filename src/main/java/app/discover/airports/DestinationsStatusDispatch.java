/*
 * Action that reads a DiscoverDataViewModel's destinations network status when it runs and passes
 * the current value to the stored consumer. A null consumer is skipped, so observeStatus can be
 * called without a listener.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.Constants.NetworkStatus;

public class DestinationsStatusDispatch implements Action2 {
    public final DiscoverDataViewModel viewModel;

    public final ValueConsumer<NetworkStatus> callback;

    public DestinationsStatusDispatch(DiscoverDataViewModel viewModel,
                                      ValueConsumer<NetworkStatus> callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        if (callback !=  null) {
            callback.accept(DiscoverDataViewModel.getDestinationsStatus(viewModel).getValue());
        }
    }
}
