/*
 * Action that retries loading themes by calling fetchResults on the DiscoverThemesViewModel, the
 * same call ThemesReloadAction makes.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;

import com.seltedex.android.discover.viewmodels.DiscoverThemesViewModel;

public class ThemesRetryAction implements Action2 {
    public final DiscoverThemesViewModel viewModel;

    public ThemesRetryAction(DiscoverThemesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCall() {
        viewModel.fetchResults();
    }
}
