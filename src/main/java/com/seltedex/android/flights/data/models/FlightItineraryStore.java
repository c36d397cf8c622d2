/*
 * A static front over SavedItineraryCache. Loads return a fresh HashMap copy, saves pass the map
 * to SavedItineraryCache.putItineraries, and a null key short-circuits both. getFavorites is
 * loadItineraries under another name.
 */
package com.seltedex.android.flights.data.models;

import app.cache.itineraries.SavedItineraryCache;

import java.util.HashMap;

/**
 * The saved (favourite) itineraries, kept per store key (the trip id) in the process-wide
 * SavedItineraryCache that the trips sync fills.
 */
public class FlightItineraryStore {

    /**
     * @return a copy of the itineraries saved under the key, by itinerary id; empty when none are.
     */
    public static HashMap<String, SavedItinerary> loadItineraries(String key) {
        final HashMap<String, SavedItinerary> stored = key == null ? null : SavedItineraryCache.itineraries.get(key);
        // A shallow copy: adding or removing entries leaves the cache alone, but the
        // SavedItinerary objects are shared with it.
        return stored == null ? new HashMap<String, SavedItinerary>() : new HashMap<String, SavedItinerary>(stored);
    }

    public static void saveItineraries(String key, HashMap<String, SavedItinerary> itineraries) {
        // A null key is dropped without any error.
        if (key != null) {
            SavedItineraryCache.putItineraries(key, itineraries);
        }
    }

    /**
     * @return the itineraries favourited in the given trip.
     */
    public static HashMap<String, SavedItinerary> getFavorites(String tripId) {
        return loadItineraries(tripId);
    }
}
