/*
 * Applies the filters held by a Filters object to a list of hotels and returns the survivors in
 * their original order. filterHotels combines the attribute filters, and filterHotelsLocation uses
 * only the bounds filter.
 */
package com.seltedex.android.hotels.data.filters;

import com.seltedex.android.hotels.data.HotelV4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FiltersUtilKt {

    /**
     * Each hotel is tested on its BaseHotel; the location filter is not part of this pass.
     */
    public static final List<HotelV4> filterHotels(Filters filters, List<HotelV4> hotels) {
        List<HotelV4> result = new ArrayList<>();
        Iterator<HotelV4> iterator = hotels.iterator();

        // The outer loop adds one passing hotel per round, and the inner loop skips failing hotels
        // and returns the list once the iterator runs out.
        while (true) {
            HotelV4 hotel;
            // Evaluation order follows the expression below; since all filters run, any exception
            // from one of them still surfaces even if an earlier filter already rejected the
            // hotel.
            do {
                if (!iterator.hasNext()) {
                    return result;
                }

                hotel = iterator.next();
                // Non-short-circuit: every filter is evaluated for each hotel
            } while (!(filters.chainsFilter.passes(hotel.getBaseHotel())
                    & filters.propertyTypesFilter.passes(hotel.getBaseHotel())
                    & filters.amenitiesFilter.passes(hotel.getBaseHotel())
                    & filters.priceFilter.passes(hotel.getBaseHotel())
                    & filters.reviewRatingFilter.passes(hotel.getBaseHotel())
                    & filters.industryStarsFilter.passes(hotel.getBaseHotel())
                    & filters.distanceFromPOIFilter.passes(hotel.getBaseHotel())
                    & filters.nameFilter.passes(hotel.getBaseHotel())));

            result.add(hotel);
        }
    }

    /**
     * Same loop shape as filterHotels, but a hotel is kept only if it lies inside the current
     * bounds or no bounds are set.
     */
    public static final List<HotelV4> filterHotelsLocation(Filters filters, List<HotelV4> hotels) {
        List<HotelV4> result = new ArrayList<>();
        Iterator<HotelV4> iterator = hotels.iterator();

        while (true) {
            HotelV4 hotel;
            do {
                if (!iterator.hasNext()) {
                    return result;
                }

                hotel = iterator.next();
            } while (!filters.locationFilter.passes(hotel.getBaseHotel()));

            result.add(hotel);
        }
    }
}
