/*
 * Action that passes the view model's favorited flag, read when the action runs, to the stored
 * consumer. A null consumer is skipped, so observeFavorite accepts a missing listener.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

public class FavoriteFlagDispatch implements Action2 {
    public final DestinationFavoriteViewModel viewModel;

    public final ValueConsumer<Boolean> callback;

    public FavoriteFlagDispatch(DestinationFavoriteViewModel viewModel, ValueConsumer<Boolean> callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        if (callback != null) {
            callback.accept(viewModel.favorited.getValue());
        }
    }
}
