/*
 * Holds one instance of each hotel filter and a map of filter values, shared through a single
 * static instance. filter() applies the attribute filters together and filterLocation() applies
 * only the map-bounds filter; both hand off to FiltersUtilKt with this object. clear() resets
 * every filter and the values map at once.
 */
package com.seltedex.android.hotels.data.filters;

import com.seltedex.android.hotels.data.HotelV4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Filters {

    /**
     * One shared instance returned by get(), so every caller sees and changes the same filter
     * state.
     */
    public static final Filters sHotelsFilters = new Filters();

    /**
     * Raw ArrayList values; setFiltersMap replaces the whole map, possibly with null.
     */
    public HashMap<String, ArrayList> filterValuesMap = new HashMap<>();

    public final PriceFilter priceFilter;
    public final ReviewRatingFilter reviewRatingFilter;
    public final IndustryStarsFilter industryStarsFilter;
    public final DistanceFromPOIFilter distanceFromPOIFilter;
    public final ChainsFilter chainsFilter;
    public final PropertyTypesFilter propertyTypesFilter;
    public final LocationFilter locationFilter;
    public final NameFilter nameFilter;
    public final AmenitiesFilter amenitiesFilter;

    public Filters() {
        this.priceFilter = new PriceFilter();
        this.reviewRatingFilter = new ReviewRatingFilter();
        this.industryStarsFilter = new IndustryStarsFilter();
        this.distanceFromPOIFilter = new DistanceFromPOIFilter();
        this.chainsFilter = new ChainsFilter();
        this.propertyTypesFilter = new PropertyTypesFilter();

        // The location and name filters are created like the rest but are left out of
        // isFilteringActive.
        this.locationFilter = new LocationFilter();
        this.nameFilter = new NameFilter();
        this.amenitiesFilter = new AmenitiesFilter();
    }

    public static Filters get() {
        return sHotelsFilters;
    }

    /**
     * Each filter's own clear() returns it to its inactive default; the price ceiling goes back to
     * 1 and the star and rating minimums to 0.
     */
    public void clear() {
        this.priceFilter.clear();
        this.reviewRatingFilter.clear();
        this.industryStarsFilter.clear();
        this.distanceFromPOIFilter.clear();
        this.propertyTypesFilter.clear();
        this.chainsFilter.clear();
        this.nameFilter.clear();
        this.locationFilter.clear();
        this.amenitiesFilter.clear();
        // Guards against a null map set through setFiltersMap.
        if (filterValuesMap != null) {
            filterValuesMap.clear();
        }
    }

    /**
     * Returns a new list of hotels passing every attribute filter; the input list is not modified.
     */
    public List<HotelV4> filter(List<HotelV4> hotelsArray) {
        return FiltersUtilKt.filterHotels(this, hotelsArray);
    }

    /**
     * Uses only the map bounds, so attribute filters do not affect this result.
     */
    public List<HotelV4> filterLocation(List<HotelV4> hotelsArray) {
        return FiltersUtilKt.filterHotelsLocation(this, hotelsArray);

    }

    /**
     * Counts only the seven attribute filters; a set name or map bounds alone reports false.
     */
    public boolean isFilteringActive() {
        return this.priceFilter.isActiveFilter() ||
                this.reviewRatingFilter.isActiveFilter() ||
                this.industryStarsFilter.isActiveFilter() ||
                this.distanceFromPOIFilter.isActiveFilter() ||
                this.chainsFilter.isActiveFilter() ||
                this.propertyTypesFilter.isActiveFilter() ||
                this.amenitiesFilter.isActiveFilter();
    }

    public void setFiltersMap(HashMap<String, ArrayList> map) {
        filterValuesMap = map;
    }
}
