/*
 * Forwards every status from the home model's load-state stream to the home view's
 * onNetworkStatusChanged, with no filtering, unlike LoadingCallback.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.Constants;

public class StatusCallback implements ValueConsumer<Constants.NetworkStatus> {
    public final HomePresenter presenter;

    public StatusCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Constants.NetworkStatus networkStatus) {
        HomePresenter.getHomeView(presenter).onNetworkStatusChanged(networkStatus);
    }
}
