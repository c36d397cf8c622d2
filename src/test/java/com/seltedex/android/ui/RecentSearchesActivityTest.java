package com.seltedex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.seltedex.android.R;
import com.seltedex.android.Trip;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.history.RecentSearchesService;
import com.seltedex.android.hotels.data.sorts.HotelSort;
import com.seltedex.android.hotels.data.HotelsRecentSearch;
import app.cache.RecentSearchCache;
import app.home.dashboard.DashboardStateHolder;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** C-7: the recent searches screen lists the searches the trips job keeps, and a row's delete reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class RecentSearchesActivityTest {

    @Test
    public void listsTheSearchesAndDeletesOne() throws Exception {
        List<RecentSearch> searches = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            searches.add(new HotelsRecentSearch("rs-" + i, System.currentTimeMillis(), "token-" + i,
                    new Trip("trip-1", "Trip"), "Boston", "Jun " + i + " 2027", "Jun 9 2027", 2, 1, 42.36, -71.06, 0,
                    HotelSort.ECSTASY, new java.util.HashMap<>(), false));
        }
        // what the trips job keeps after /api/trips/v1
        RecentSearchCache.put("trip-1", new ArrayList<>(searches));
        DashboardStateHolder.INSTANCE.getRecentSearches().onNext(searches);

        RecentSearchesActivity activity = Robolectric.buildActivity(RecentSearchesActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recent_searches_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getAdapter().getItemCount());
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_icon);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The system runs the service the row starts.
        Intent started;
        do {
            started = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        } while (started.getComponent() == null
                || !started.getComponent().getClassName().equals(RecentSearchesService.class.getName()));
        RecentSearchesService service = Robolectric.buildIntentService(RecentSearchesService.class, started).create().get();
        Intent work = started;
        new Thread(() -> {
            try {
                service.handleIntent(work); // on the service's worker thread, as IntentService runs it
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();

        StandInServer.Exchange sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            sent = StandInServer.get().last("/api/recent_searches/v2");
        }
        assertNotNull(sent);
        assertEquals("rs-1", sent.param("recent_search_ids"));
    }
}
