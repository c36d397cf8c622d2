/*
 * Handles the response to a request that adds or removes one favorite, and applies the change to
 * the store held by a FavoritedDestinationCache. The destination type picks which map of the store
 * changes: destinations for DESTINATION or CITY, city codes for CITY_CODE, and stations for
 * AIRPORT. Both the error path and the success path clear the cache's favorited id set.
 */
package app.discover.cache;

import app.api.request.ApiRequest;
import app.discover.autocomplete2.AutoCompleteStore;
import com.seltedex.android.discover.caches.FavoritedDestinationCache;
import com.seltedex.android.discover.datatypes.DestinationType;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class FavoriteUpdateCallback implements ApiRequest.Callback<AutoCompleteStore> {
    public final FavoritedDestinationCache cache;
    public final boolean addFavorite;
    public final DestinationType destinationType;
    public final String key;
    public final FavoritedDestinationCache.FavoriteCallback callback;

    public FavoriteUpdateCallback(FavoritedDestinationCache cache, boolean addFavorite, DestinationType destinationType, String key, FavoritedDestinationCache.FavoriteCallback callback) {
        this.cache = cache;
        this.addFavorite = addFavorite;
        this.destinationType = destinationType;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        NewRelicHelper.Companion.recordException(e);
        if (callback != null) {
            callback.onError();
        }
        // The id set is cleared after the listener hears of the error, whereas onSuccess clears it
        // before calling onComplete, so a listener reading the set sees a different state on each
        // path.
        FavoritedDestinationCache.getFavoritedIds(cache).clear();
    }

    @Override
    public void onSuccess(AutoCompleteStore s) {
        // A null response leaves the store unchanged, but the id set is still cleared and
        // onComplete is still called.
        if (s != null) {
            // Adding merges every entry of the response's matching map into the cached map and
            // overwrites equal keys. Removing ignores the response contents and deletes only the
            // entry under key. Any other destination type changes nothing.
            if (addFavorite) {
                if (destinationType == DestinationType.DESTINATION ||
                        destinationType == DestinationType.CITY) {
                    FavoritedDestinationCache.getStore(cache).getDestinations().putAll(s.getDestinations());
                } else if (destinationType == DestinationType.CITY_CODE) {
                    FavoritedDestinationCache.getStore(cache).getCityCodes().putAll(s.getCityCodes());
                } else if (destinationType == DestinationType.AIRPORT) {
                    FavoritedDestinationCache.getStore(cache).getStations().putAll(s.getStations());
                }
            } else {
                if (destinationType == DestinationType.DESTINATION ||
                        destinationType == DestinationType.CITY) {
                    FavoritedDestinationCache.getStore(cache).getDestinations().remove(key);
                } else if (destinationType == DestinationType.AIRPORT) {
                    FavoritedDestinationCache.getStore(cache).getStations().remove(key);
                } else if (destinationType == DestinationType.CITY_CODE) {
                    FavoritedDestinationCache.getStore(cache).getCityCodes().remove(key);
                }
            }
        }
        FavoritedDestinationCache.getFavoritedIds(cache).clear();
        if (callback != null) {
            callback.onComplete();
        }
    }
}
