/*
 * Process-wide static state. Every method is synchronized on the class, so reads and writes of the
 * two references never interleave. The lists and the cities map are stored and returned as the
 * same objects, not copies, so a caller that changes one changes what every later reader sees.
 */
package com.seltedex.android.flights.data.models;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In-memory cache of the flight deals, per location key, and of the deal cities by id, so that
 * reopening the deals screen in the same session needs no request.
 */
public class FlightDealStore {
    private static final HashMap<String, ArrayList<FlightDeal>> deals = new HashMap<String, ArrayList<FlightDeal>>();
    private static HashMap<String, City> cities;

    /**
     * @return the deals stored for the key, or null when none are.
     */
    public static synchronized ArrayList<FlightDeal> getDeals(String key) {
        return deals.get(key);
    }

    /**
     * A second put with the same key replaces the earlier list.
     */
    public static synchronized void putDeals(String key, ArrayList<FlightDeal> list) {
        deals.put(key, list);
    }

    /**
     * @return the cities loaded last, or null before any are.
     */
    public static synchronized HashMap<String, City> getCities() {
        return cities;
    }

    public static synchronized void putCities(HashMap<String, City> map) {
        cities = map;
    }
}
