/*
 * Sorts hotels by mean review rating, highest first, then by review count, largest first.
 */
package com.seltedex.android.hotels.data.sorts;

import com.seltedex.android.hotels.data.HotelV4;

public final class ReviewsComparator
        implements java.util.Comparator<HotelV4> {
    @Override
    public int compare(HotelV4 lhs, HotelV4 rhs) {
        if (lhs.equals(rhs)) {
            return 0;
        }

        final double l, r;
        l = lhs.getPrice().getAmount();
        r = rhs.getPrice().getAmount();

        final int result =
                Double.valueOf(rhs.getBaseHotel().getBasicReviewInfo().getMeanRating()).
                        compareTo(lhs.getBaseHotel().getBasicReviewInfo().getMeanRating());
        // Runs before the rating result is used: when exactly one hotel carries the
        // Double.MIN_VALUE price marker, price alone decides, and the marked hotel goes after one
        // with a larger amount.
        if (l == Double.MIN_VALUE ^ r == Double.MIN_VALUE) {
            return Double.valueOf(r).compareTo(l);
        }
        if (result == 0) {
            return Integer.
                    valueOf(rhs.getBaseHotel().getBasicReviewInfo().getCount()).
                    compareTo(lhs.getBaseHotel().getBasicReviewInfo().getCount());
        } else
            return result;
    }
}
