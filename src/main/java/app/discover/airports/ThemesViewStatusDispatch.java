/*
 * Action that reads the DiscoverThemesViewModel network status when it runs and passes it to the
 * stored consumer, which is called without a null check. ThemesResponseCallback sets this status
 * to ERROR on failure.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

import com.seltedex.android.discover.viewmodels.DiscoverThemesViewModel;

public class ThemesViewStatusDispatch implements Action2 {
    public final DiscoverThemesViewModel viewModel;

    public final ValueConsumer callback;

    public ThemesViewStatusDispatch(DiscoverThemesViewModel viewModel, ValueConsumer callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        callback.accept(DiscoverThemesViewModel.getNetworkStatusData(viewModel).getValue());
    }
}
