/*
 * Wraps an Android LruCache so that each value carries the time it was stored and is served only
 * while it is younger than a fixed time to live. put stamps a new entry with the current clock.
 * get returns the value while it is fresh; otherwise it removes the stale entry and returns null,
 * so expired entries leave only when they are read.
 */
package app.discover.cache;

import android.util.LruCache;

public class ExpiringLruCache<K, V> {

    public final LruCache<K, CacheEntry<V>> cache;

    /**
     * @param maxEntries maximum number of entries kept
     * @param ttlMillis time to live in milliseconds
     */
    public ExpiringLruCache(int maxEntries, long ttlMillis) {
        // LruCache counts each entry as size 1 by default, so maxEntries caps the number of keys
        // and the least recently used key is evicted beyond it.
        cache = new LruCache<>(maxEntries);
        this.ttlMillis = ttlMillis;
    }

    public long ttlMillis;

    public static long getTtlMillis(ExpiringLruCache cache) {
        return cache.ttlMillis;
    }

    public void put(K key, V value) {
        CacheEntry<V> entry = new CacheEntry<>(value);
        cache.put(key, entry);
    }

    public V get(K key) {
        CacheEntry<V> entry = cache.get(key);
        if (entry != null) {
            if (entry.isFresh()) {
                return entry.getValue();
            } else {
                cache.remove(key);
            }
        }
        return null;
    }

    private class CacheEntry<V> {
        public long timestamp;
        public V value;

        public CacheEntry(V value) {
            timestamp = System.currentTimeMillis();
            this.value = value;
        }

        public V getValue() {
            return value;
        }

        public boolean isFresh() {
            // The comparison is strict: with ttlMillis 60000, an entry stored at t=1000 is fresh
            // through t=60999 and stale from t=61000.
            return System.currentTimeMillis() - timestamp < ExpiringLruCache.getTtlMillis(ExpiringLruCache.this);
        }
    }

}
