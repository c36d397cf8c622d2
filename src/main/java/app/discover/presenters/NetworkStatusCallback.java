/*
 * Forwards the city model's network status to the view's onStatusChanged but skips IDLE.
 * LoadingStatusCallback also calls onStatusChanged, and it forwards IDLE too.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.Constants;

public class NetworkStatusCallback implements ValueConsumer<Constants.NetworkStatus> {
    public final CityPresenter presenter;

    public NetworkStatusCallback(CityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Constants.NetworkStatus networkStatus) {
        if (networkStatus != Constants.NetworkStatus.IDLE) {
            CityPresenter.getView(presenter).onStatusChanged(networkStatus);
        }
    }
}
