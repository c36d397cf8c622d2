/*
 * Applies each network status sent by the presenter to the fragment's status view; that view is
 * assigned in onCreateView, so a status must not arrive before that.
 */
package app.discover.deals;

import com.seltedex.android.Constants;
import com.seltedex.android.discover.views.DiscoverStatusView;

import app.discover.common.callback.ValueConsumer;

public class NetworkStatusCallback implements ValueConsumer<Constants.NetworkStatus> {

    public final DealsFragment fragment;

    public NetworkStatusCallback(DealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Constants.NetworkStatus status) {
        DiscoverStatusView statusView = DealsFragment.getStatusView(fragment);
        statusView.setStatus(status);
    }
}
