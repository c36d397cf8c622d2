/*
 * Hotels lacking stays or an ecstasy value count as smallest, so the swapped comparison puts them
 * after all rated hotels.
 */
package app.hotels.results;

import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.StaysV3;

import java.util.Comparator;

// Orders hotels by descending stays ecstasy.
public final class StaysEcstasyComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        HotelV4 it = (HotelV4) t2;
        Double firstEcstasy = null;
        StaysV3 stays = it.getStays();
        Double secondEcstasy = stays != null ? stays.getEcstasy() : null;
        StaysV3 stays2 = ((HotelV4) t1).getStays();
        if (stays2 != null) {
            firstEcstasy = stays2.getEcstasy();
        }
        // Passing t2's value first reverses natural order; two missing values compare equal.
        return kotlin.comparisons.ComparisonsKt.compareValues(secondEcstasy, firstEcstasy);
    }
}
