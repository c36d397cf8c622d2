/*
 * Sorts hotels from highest price amount to lowest, with higher base ecstacy first on equal
 * amounts.
 */
package com.seltedex.android.hotels.data.sorts;

import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.Price;

public final class InversePriceComparator
        implements java.util.Comparator<HotelV4> {
    @Override
    public int compare(HotelV4 lhs, HotelV4 rhs) {
        if (lhs.equals(rhs)) {
            return 0;
        }

        final Price lPrice = ((lhs == null) ? null : lhs.getPrice());
        final Price rPrice = ((rhs == null) ? null : rhs.getPrice());

        double l, r;
        // A null hotel or price counts as Double.MAX_VALUE, which after the negation below puts it
        // ahead of every priced hotel.
        l = (lPrice == null) ? Double.MAX_VALUE : lPrice.getAmount();
        r = (rPrice == null) ? Double.MAX_VALUE : rPrice.getAmount();

        // Example: l = 90 and r = 150 give -1, which is negated to 1, so the pricier rhs goes
        // first.
        final int result = Double.valueOf(l).compareTo(r);
        if (result == 0) {
            return Double.
                    valueOf(rhs.getBaseHotel().getBaseEcstacy()).
                    compareTo(lhs.getBaseHotel().getBaseEcstacy());
        } else
            return -1 * result;
    }
}
