/*
 * Keeps a hotel only if it offers every selected amenity, looking up each hotel's amenity names by
 * id in a map supplied from outside. The option labels and their icon resources are parallel
 * arrays matched by index. Before the map is filled, an active filter rejects every hotel.
 */
package com.seltedex.android.hotels.data.filters;

import com.seltedex.android.R;
import com.seltedex.android.hotels.data.BaseHotel;

import app.util.WhiteListFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmenitiesFilter extends WhiteListFilter<BaseHotel> {
    /**
     * Labels are matched against hotel amenity strings with exact, case-sensitive equality, so a
     * selected label must be spelled exactly as it appears in the map.
     */
    public static final String[] AMENITIES_OPTIONS = {
            "Air-conditioned",
            "Airport Shuttle",
            "Bar or Lounge",
            "Business Center",
            "Casino",
            "Child Activities",
            "Child Care",
            "Concierge",
            "Fitness Center",
            "Free Breakfast",
            "Golf",
            "Handicap",
            "Kitchenette",
            "No Smoking",
            "Parking",
            "Pets Allowed",
            "Pool",
            "Restaurant",
            "Spa or Sauna",
            "WiFi",
    };

    // Icons in the same order as AMENITIES_OPTIONS
    public static final int[] AMENITIES_OPTIONS_ICONS = {
            R.drawable.icon_airconditioned,
            R.drawable.icon_shuttle,
            R.drawable.icon_bar,
            R.drawable.icon_businesscenter,
            R.drawable.icon_casino,
            R.drawable.icon_childactivities,
            R.drawable.icon_childcare,
            R.drawable.icon_concierge,
            R.drawable.icon_fitness,
            R.drawable.icon_breakfast,
            R.drawable.icon_golf,
            R.drawable.icon_handicap,
            R.drawable.icon_kitchenette,
            R.drawable.icon_nonsmoking,
            R.drawable.icon_parking,
            R.drawable.icon_pets,
            R.drawable.icon_pool,
            R.drawable.icon_restaurant,
            R.drawable.icon_spa,
            R.drawable.icon_wifi,
    };

    /**
     * The amenities of each hotel, keyed by hotel id
     */
    public Map<String, List<String>> mHotelsAmenitiesMap;

    /**
     * Starts with an empty map, so an active filter passes no hotel until setHotelsAndAmenitiesMap
     * is called.
     */
    public AmenitiesFilter() {
        super();
        mHotelsAmenitiesMap = new HashMap<String, List<String>>();
    }

    public Map<String, List<String>> getHotelsAmenitiesMap() {
        return mHotelsAmenitiesMap;
    }

    /**
     * Stores the given map object itself; later changes to it by the caller affect filtering.
     */
    public void setHotelsAndAmenitiesMap(Map<String, List<String>> map) {
        mHotelsAmenitiesMap = map;
    }

    @Override
    public boolean passes(BaseHotel hotel) {
        // With the filter off, every hotel passes without touching the map.
        if (!isActiveFilter()) {
            return true;
        }
        // No amenity data means no hotel can prove it has the selection, so all fail.
        if (mHotelsAmenitiesMap.isEmpty()) {
            return false;
        }
        String hotelId = hotel.getId();
        // A hotel absent from the map fails even if the map holds data for others.
        if (!mHotelsAmenitiesMap.containsKey(hotelId)) {
            return false;
        }
        // The hotel passes only if it has every selected amenity
        List<String> hotelAmenities = mHotelsAmenitiesMap.get(hotelId);
        boolean satisfy = true;
        // Stops at the first missing amenity: with selection {Pool, WiFi} and hotel list [Pool,
        // Parking], WiFi is missing and the hotel fails.
        for (String filterAmenity : whiteList) {
            if (!hotelAmenities.contains(filterAmenity)) {
                satisfy = false;
                break;
            }
        }
        return satisfy;
    }
}
