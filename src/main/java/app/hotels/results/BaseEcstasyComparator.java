/*
 * Sorts hotels for the properties list, putting any hotel without a base hotel after every hotel
 * that has one.
 */
package app.hotels.results;

import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.HotelV4;

import java.util.Comparator;

// Orders hotels by descending base ecstasy.
public final class BaseEcstasyComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        // Both arguments are cast to HotelV4, so any other element type throws ClassCastException.
        HotelV4 it = (HotelV4) t2;
        Double firstEcstasy = null;
        BaseHotel baseHotel = it.getBaseHotel();
        Double secondEcstasy = baseHotel != null ? Double.valueOf(baseHotel.getBaseEcstacy()) : null;
        BaseHotel baseHotel2 = ((HotelV4) t1).getBaseHotel();
        if (baseHotel2 != null) {
            firstEcstasy = Double.valueOf(baseHotel2.getBaseEcstacy());
        }
        // Swapped arguments give descending order: with t1 at 3.0 and t2 at 5.0,
        // compareValues(5.0, 3.0) is positive, so t1 goes after t2; a null counts as smallest and
        // lands last.
        return kotlin.comparisons.ComparisonsKt.compareValues(secondEcstasy, firstEcstasy);
    }
}
