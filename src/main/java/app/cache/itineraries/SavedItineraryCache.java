/*
 * Keeps maps of saved itineraries in a static LRU cache of five entries, keyed by string.
 */
package app.cache.itineraries;

import com.seltedex.android.flights.data.models.SavedItinerary;

import java.util.HashMap;

public class SavedItineraryCache {
    /**
     * Adding a sixth key evicts the least recently used map.
     */
    public static final androidx.collection.LruCache<String, HashMap<String, SavedItinerary>> itineraries = new androidx.collection.LruCache<>(5);

    public static void putItineraries(String key, HashMap<String, SavedItinerary> hashMap) {
        itineraries.put(key, hashMap);
    }
}
