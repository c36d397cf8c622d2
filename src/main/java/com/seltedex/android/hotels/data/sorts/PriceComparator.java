/*
 * Sorts hotels by price amount, cheapest first, with higher base ecstacy first on equal amounts.
 */
package com.seltedex.android.hotels.data.sorts;

import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.Price;

public final class PriceComparator
        implements java.util.Comparator<HotelV4> {
    @Override
    public int compare(HotelV4 lhs, HotelV4 rhs) {
        if (lhs.equals(rhs)) {
            return 0;
        }

        final Price lPrice = lhs.getPrice(),
                rPrice = rhs.getPrice();

        double l, r;
        // The Double.MIN_VALUE marker becomes Double.MAX_VALUE, so marked hotels sort after all
        // priced ones; two marked hotels tie and fall to ecstacy.
        l = (lPrice.getAmount() == Double.MIN_VALUE) ? Double.MAX_VALUE : lPrice.getAmount();
        r = (rPrice.getAmount() == Double.MIN_VALUE) ? Double.MAX_VALUE : rPrice.getAmount();

        // Example: 80 against 120 gives -1, so lhs sorts first.
        final int result = Double.valueOf(l).compareTo(r);
        if (result == 0) {
            return Double.
                    valueOf(rhs.getBaseHotel().getBaseEcstacy()).
                    compareTo(lhs.getBaseHotel().getBaseEcstacy());
        } else
            return 1 * result;
    }
}
