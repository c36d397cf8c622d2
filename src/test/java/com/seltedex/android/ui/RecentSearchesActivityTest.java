/*
 * Checks under Robolectric that the recent searches screen shows one row for each search in the
 * shared DashboardStateHolder stream, and that a row has a visible delete icon. The searches are
 * pushed into that stream before the activity is built. The main looper is then drained so posted
 * work runs, and the list is measured and laid out by hand before its rows are read.
 */
package com.seltedex.android.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.seltedex.android.R;
import com.seltedex.android.Trip;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.hotels.data.sorts.HotelSort;
import com.seltedex.android.hotels.data.HotelsRecentSearch;
import app.home.dashboard.DashboardStateHolder;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** C-7: the recent searches screen lists every search the trips job keeps, each with its delete button (the delete itself: DashboardTest). */
@RunWith(RobolectricTestRunner.class)
public class RecentSearchesActivityTest {

    @Test
    public void listsEverySearchWithItsDeleteButton() {
        List<RecentSearch> searches = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            // Four hotel searches on the same trip that differ only in id (rs-1 to rs-4), token
            // and start day.
            searches.add(new HotelsRecentSearch("rs-" + i, System.currentTimeMillis(), "token-" + i,
                    new Trip("trip-1", "Trip"), "Boston", "Jun " + i + " 2027", "Jun 9 2027", 2, 1, 42.36, -71.06, 0,
                    HotelSort.ECSTASY, new java.util.HashMap<>(), false));
        }
        DashboardStateHolder.INSTANCE.getRecentSearches().onNext(searches);

        RecentSearchesActivity activity = Robolectric.buildActivity(RecentSearchesActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recent_searches_recyclerview);
        // Robolectric gives the list no size of its own; without this measure and layout pass no
        // row is bound, and findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getAdapter().getItemCount());
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_icon);
        assertEquals(View.VISIBLE, delete.getVisibility());
    }
}
