/*
 * Caches recent-search lists in one process-wide LRU map keyed by a string and holding at most
 * five lists. Callers store whole lists, drop a single entry by id, or evict everything.
 */
package app.cache;

import androidx.collection.LruCache;

import com.seltedex.android.history.RecentSearch;

import java.util.ArrayList;

public class RecentSearchCache {
    public static final LruCache<String, ArrayList<RecentSearch>> cache = new LruCache<>(5);

    public static void put(String key, ArrayList<RecentSearch> searches) {
        cache.put(key, searches);
    }

    public static void removeSearch(String type, String id) {
        RecentSearch recent = null;

        // Scans the whole list, so the last entry with a matching id is the one removed. With no
        // match, recent stays null and nothing is removed unless the list holds a null element.
        for(RecentSearch search : cache.get(type)) {
            if(search.getRecentSearchId().equals(id)) {
                recent = search;
            }
        }

        cache.get(type).remove(recent);
    }

    public static void clear() {
        cache.evictAll();
    }
}
