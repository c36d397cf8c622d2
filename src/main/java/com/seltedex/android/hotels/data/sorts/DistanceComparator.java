/*
 * Orders hotels by distance values held in a map keyed by base hotel id, nearest first. A price
 * amount equal to Double.MIN_VALUE sets a hotel apart: when exactly one of the pair has it, price
 * alone decides. Otherwise the map decides, and equal distances are broken by higher base ecstacy
 * first.
 */
package com.seltedex.android.hotels.data.sorts;

import com.seltedex.android.hotels.data.HotelV4;

import java.util.Comparator;
import java.util.Map;

public class DistanceComparator
        implements Comparator<HotelV4> {
    /**
     * Kept by reference and read on every comparison, so its contents must not change while a sort
     * runs.
     */
    public final Map<String, Double> mDistanceResponseMap;

    public DistanceComparator(Map<String, Double> distanceResponseMap) {
        mDistanceResponseMap = distanceResponseMap;
    }

    @Override
    public int compare(HotelV4 lhs, HotelV4 rhs) {
        if (lhs.equals(rhs)) {
            return 0;
        }

        final double l = lhs.getPrice().getAmount(),
                r = rhs.getPrice().getAmount();
        if (!(l == Double.MIN_VALUE ^ r == Double.MIN_VALUE)) {
            // Hotels with no entry in the map go after those with one; two hotels that both lack
            // an entry count as equal.
            if (mDistanceResponseMap.get(lhs.getBaseHotel().getId()) != null && mDistanceResponseMap.get(rhs.getBaseHotel().getId()) != null) {
                double lDistance = mDistanceResponseMap.get(lhs.getBaseHotel().getId());
                double rDistance = mDistanceResponseMap.get(rhs.getBaseHotel().getId());
                // Unboxed values are compared ascending, so the smaller distance sorts first.
                int comparison = Double.valueOf(lDistance).compareTo(rDistance);
                if (comparison == 0) {
                    return Double.
                            valueOf(rhs.getBaseHotel().getBaseEcstacy()).
                            compareTo(lhs.getBaseHotel().getBaseEcstacy());
                }
                return comparison;
            }else{
                boolean lMissing = mDistanceResponseMap.get(lhs.getBaseHotel().getId()) == null;
                boolean rMissing = mDistanceResponseMap.get(rhs.getBaseHotel().getId()) == null;
                return lMissing == rMissing ? 0 : (lMissing ? 1 : -1);
            }
        } else {
            // Example: l = Double.MIN_VALUE and r = 120.0 give a positive result, so lhs goes
            // after rhs.
            return Double.valueOf(r).compareTo(l);
        }
    }
}
