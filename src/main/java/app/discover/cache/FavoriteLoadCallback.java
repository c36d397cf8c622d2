/*
 * Receives the result of an API request that loads the favorites store into a
 * FavoritedDestinationCache, then reports to an optional FavoriteCallback. Errors are recorded
 * through NewRelicHelper and forwarded to that callback. On success the store is written to the
 * cache before the listener is told.
 */
package app.discover.cache;

import app.api.request.ApiRequest;
import app.discover.autocomplete2.AutoCompleteStore;
import com.seltedex.android.discover.caches.FavoritedDestinationCache;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class FavoriteLoadCallback implements ApiRequest.Callback<AutoCompleteStore> {
    public final FavoritedDestinationCache cache;
    public final FavoritedDestinationCache.FavoriteCallback callback;

    public FavoriteLoadCallback(FavoritedDestinationCache cache, FavoritedDestinationCache.FavoriteCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }


    @Override
    public void onError(Exception e) {
        NewRelicHelper.Companion.recordException(e);
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onSuccess(AutoCompleteStore s) {
        FavoritedDestinationCache.setStore(cache, s);
        FavoritedDestinationCache.setLoading(cache, true);
        if (callback != null) {
            // A null store is still written to the cache; the listener then gets onSuccess with no
            // store, instead of onStoreLoaded.
            if (s == null) {
                callback.onSuccess();
            } else {
                callback.onStoreLoaded(s);
            }
        }
    }
}
