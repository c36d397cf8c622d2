/*
 * Keeps a favorite-hotel map for each email in one static LRU cache that the whole process shares.
 */
package com.seltedex.android.hotels.data;

import androidx.collection.LruCache;

import java.util.HashMap;

public class FavoriteHotelsCache {

    /**
     * LruCache counts entries by default, so caching a sixth email evicts the least recently used
     * one.
     */
    public static final int MAX_CACHE_SIZE = 5;

    public static final LruCache<String, HashMap<String, String>> sFavoriteHotelsCache =
        new LruCache<String, HashMap<String, String>>(MAX_CACHE_SIZE);

    public static void cacheFavoriteHotels(final String email, final HashMap<String, String> favoriteHotels) {
        sFavoriteHotelsCache.put(email, favoriteHotels);
    }


    /**
     * An unknown email gets a new empty map, which is stored in the cache before it is returned.
     */
    public synchronized static HashMap<String, String> fetchFavoriteHotels(final String email) {
        if (sFavoriteHotelsCache.get(email) == null) {
            final HashMap<String, String> map = new HashMap<String, String>();
            sFavoriteHotelsCache.put(email, map);
        }
        return sFavoriteHotelsCache.get(email);
    }
}
