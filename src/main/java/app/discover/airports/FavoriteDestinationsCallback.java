/*
 * Passes DiscoverViewModel's favorite destinations, read at call time, to the wrapped consumer on
 * each call; a null consumer makes the call do nothing.
 */
package app.discover.airports;

import app.discover.api.functional.Action;
import app.discover.common.callback.ValueConsumer;

public class FavoriteDestinationsCallback implements Action {
    public final DiscoverViewModel source;
    public final ValueConsumer callback;

    public FavoriteDestinationsCallback(DiscoverViewModel source, ValueConsumer callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onCall() {
        if (callback != null)
            callback.accept(DiscoverViewModel.getFavoriteDestinations(source).getValue());
    }
}
