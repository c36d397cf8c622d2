/*
 * Shared cache holding a single JSON object; putting another key evicts the previous entry.
 */
package app.hotel.helpers;

import androidx.collection.LruCache;

import org.json.JSONObject;

public class JsonCache {
    public static final LruCache<String, JSONObject> cache =
            new LruCache<>(1);

    public static void clearCache() {
        cache.evictAll();
    }
}
