/*
 * Action that reads the DiscoverDataViewModel themes status when it runs and passes it on; a null
 * consumer is skipped. The status is LOADING while addAirport waits, then IDLE, NO_DATA or ERROR
 * once ThemesResponseHandler answers.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.Constants.NetworkStatus;

public class ThemesStatusDispatch implements Action2 {
    public final DiscoverDataViewModel viewModel;

    public final ValueConsumer<NetworkStatus> callback;

    public ThemesStatusDispatch(DiscoverDataViewModel viewModel, ValueConsumer<NetworkStatus> callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        if (callback != null) {
            callback.accept(DiscoverDataViewModel.getThemesStatus(viewModel).getValue());
        }
    }
}
