/*
 * Action that reloads themes by calling fetchResults on the DiscoverThemesViewModel each time it
 * runs.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;

import com.seltedex.android.discover.viewmodels.DiscoverThemesViewModel;

public class ThemesReloadAction implements Action2 {
    public final DiscoverThemesViewModel viewModel;

    public ThemesReloadAction(DiscoverThemesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCall() {
        viewModel.fetchResults();
    }
}
