/*
 * Reacts only to LOADING from the home model's status stream, by showing the destination loading
 * state; every other status is ignored. StatusCallback handles the load-state stream.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.Constants;

public class LoadingCallback implements ValueConsumer<Constants.NetworkStatus> {
    public final HomePresenter presenter;

    public LoadingCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Constants.NetworkStatus loading) {
        if (loading == Constants.NetworkStatus.LOADING) {
            HomePresenter.getHomeView(presenter).showDestinationLoading();
        }
    }
}
