/*
 * Sorts hotels by industry stars, most first; equal stars fall back to price amount, highest
 * first.
 */
package com.seltedex.android.hotels.data.sorts;

import com.seltedex.android.hotels.data.HotelV4;

public final class StarsComparator
        implements java.util.Comparator<HotelV4> {
    @Override
    public int compare(HotelV4 lhs, HotelV4 rhs) {
        if (lhs.equals(rhs)) {
            return 0;
        }

        final double l = lhs.getPrice().getAmount(),
                r = rhs.getPrice().getAmount();

        final int result =
                Double.valueOf(rhs.getBaseHotel().getIndustryStars()).
                        compareTo(lhs.getBaseHotel().getIndustryStars());
        // Example: equal stars with lhs 200.0 and rhs 150.0 give -1, so the pricier lhs sorts
        // first. A single Double.MIN_VALUE marker also overrides differing stars.
        if (result == 0 || l == Double.MIN_VALUE ^ r == Double.MIN_VALUE) {
            return Double.valueOf(r).compareTo(l);
        } else
            return result;
    }
}
