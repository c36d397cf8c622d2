/*
 * Holds one instance of each hotel filter and returns the hotels that pass all of them. filter
 * walks the list once and tests each hotel against the filters in a fixed order, dropping it at
 * the first failure, so the result keeps the input order. The star filter takes part only in the
 * strict variant. The filter objects are public and mutable, so every caller of getInstance shares
 * and changes the same settings, and resetFilters clears all seven.
 */
package com.seltedex.android.hotels.ui;

import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelRates;
import com.seltedex.android.util.Matcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Filters {

    private final static Filters instance = new Filters();
    private final static Filters sharedInstance = new Filters();

    public final PriceFilter priceFilter = new PriceFilter();
    public final AmenityFilter amenityFilter = new AmenityFilter();
    public final RatingFilter ratingFilter = new RatingFilter();
    public final DistanceFilter distanceFilter = new DistanceFilter();
    public final StarFilter starFilter = new StarFilter();
    public final NameFilter nameFilter = new NameFilter();
    public final NeighborhoodFilter neighborhoodFilter = new NeighborhoodFilter();

    private Filters() {

    }

    /**
     * Returns sharedInstance. The private constructor means no other Filters can be built outside
     * this class.
     */
    public static Filters getInstance() {
        return sharedInstance;
    }

    protected List<Hotel> applyFilters(List<Hotel> hotels) {
        return filter(hotels, false);
    }

    // Returns only the hotels passing all filters, including the star filter,
    // which is applied in strict mode only.
    protected List<Hotel> applyFiltersStrict(List<Hotel> hotels) {
        return filter(hotels, true);
    }

    /**
     * Builds a new list each time. An empty input gives an empty result, and the input list is
     * left untouched.
     */
    private List<Hotel> filter(List<Hotel> hotels, boolean strict) {
        List<Hotel> passedFilters = new ArrayList<Hotel>();

        for (Hotel hotel : hotels) {

            if (strict && !starFilter.matches(hotel)) continue;

            if (!neighborhoodFilter.matches(hotel))  continue;

            if (!ratingFilter.matches(hotel)) continue;

            if (!distanceFilter.matches(hotel)) continue;

            if (!priceFilter.matches(hotel)) continue;

            if (!amenityFilter.matches(hotel)) continue;

            if (!nameFilter.matches(hotel)) continue;

            passedFilters.add(hotel);
        }
        return passedFilters;
    }

    public void resetFilters() {
        priceFilter.reset();
        amenityFilter.reset();
        distanceFilter.reset();
        ratingFilter.reset();
        nameFilter.reset();
        starFilter.reset();
        neighborhoodFilter.reset();
    }

    // A Matcher implementation for the price filter.
    public static class PriceFilter implements Matcher<Hotel> {

        public enum PriceCategory {
            $,
            $$,
            $$$,
        }

        private PriceCategory category;
        /**
         * Keyed by hotel id. The whole map, not only the entry for the given hotel, feeds the rank
         * computed in matches.
         */
        private Map<String, HotelRates> priceMap;

        public PriceFilter() {
            reset();
        }

        public PriceCategory getCategory() {
            return category;
        }

        public void setCategory(PriceCategory category) {
            this.category = category;
        }

        public void setPriceMap(Map<String, HotelRates> priceMap) {
            this.priceMap = priceMap;
        }

        public void setCategoryAndPriceMap(PriceCategory category,
                                           Map<String, HotelRates> priceMap) {
            this.category = category;
            this.priceMap = priceMap;
        }

        // Returns true if there is no filter enabled, or if the category and price map
        // have been set and this hotel's price falls within the range of the selected category.
        @Override public boolean matches(Hotel hotel) {
            if (category == null || priceMap == null) return true;

            HotelRates hotelRates = priceMap.get(hotel.getId());
            // While the filter is active, a hotel with no entry in the map or with a NaN price
            // always fails.
            if (hotelRates == null || Double.isNaN(hotelRates.getRate().getPrice())) return false;

            // Using the given category, determine whether this price falls within the correct range.
            double price = hotelRates.getRate().getPrice();
            // rank is the share of entries priced strictly below this hotel. With prices 10, 20
            // and 30, the hotel at 20 gets 1/3 = 0.333 and lands in $$, while the hotel at 30 gets
            // 2/3 = 0.667 and lands in $$$. NaN prices count in the divisor but never as lower,
            // and equal prices do not count, so ties share a rank.
            double lowerCount = 0.0;
            for (HotelRates rate : priceMap.values()) {
                double p = rate.getRate().getPrice();
                if (!Double.isNaN(p) && p < price) ++lowerCount;
            }
            double rank = lowerCount / priceMap.values().size();
            switch (category) {
                case $:
                    return rank < 0.33;
                case $$:
                    return rank >= 0.33 && rank < .66;
                case $$$:
                    return rank >= 0.66;
                default:
                    return true;
            }
        }

        /**
         * With both values set to null, matches passes every hotel.
         */
        public void reset() {
            setCategory(null);
            setPriceMap(null);
        }
    }

}
