/*
 * Action that passes the DiscoverDataViewModel's current themes response to the stored consumer
 * when it runs. The value is null before any response and while addAirport waits on a new one. A
 * null consumer is skipped.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;
import app.discover.model.response.DiscoverResponse;

public class ThemesDispatch implements Action2 {
    public final DiscoverDataViewModel viewModel;

    public final ValueConsumer<DiscoverResponse> callback;

    public ThemesDispatch(DiscoverDataViewModel viewModel, ValueConsumer<DiscoverResponse> callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        if (callback != null) {
            callback.accept(DiscoverDataViewModel.getThemes(viewModel).getValue());
        }
    }
}
