/*
 * A FavoriteCallback whose four methods do nothing, for callers that must pass a listener but need
 * no notice of loads, updates or errors.
 */
package app.discover.cache.empty;

import app.discover.autocomplete2.AutoCompleteStore;
import com.seltedex.android.discover.caches.FavoritedDestinationCache;

public class EmptyCacheCallback implements FavoritedDestinationCache.FavoriteCallback {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onStoreLoaded(AutoCompleteStore store) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }
}
