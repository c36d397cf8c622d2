/*
 * Action that reads the favorite view model's status when it runs and passes that value to the
 * stored consumer; a null consumer is skipped. observeNetworkStatus subscribes this action to the
 * status observable.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.Constants.NetworkStatus;

public class FavoriteStatusDispatch implements Action2 {
    public final DestinationFavoriteViewModel viewModel;

    public final ValueConsumer<NetworkStatus> callback;

    public FavoriteStatusDispatch(DestinationFavoriteViewModel viewModel,
                                  ValueConsumer<NetworkStatus> callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        if (callback != null) {
            callback.accept(viewModel.status.getValue());
        }
    }
}
