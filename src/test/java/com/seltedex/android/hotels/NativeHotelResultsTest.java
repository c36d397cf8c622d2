package com.seltedex.android.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.seltedex.android.R;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.data.HotelSearch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** E-3: the hotel search's native results (experiment hybrid_hotel_v3 off), as the search form opens them. */
@RunWith(RobolectricTestRunner.class)
public class NativeHotelResultsTest {

    @Test
    public void searchListsTheCitysHotelsAndIsRecorded() throws Exception {
        StandInServer s = StandInServer.get();
        long in = 1903824000000L; // 2030-05-01
        HotelSearch search = new HotelSearch.Builder().where("San Francisco, CA").checkIn(in)
                .checkOut(in + 2 * 86400000L).guestCount(2).roomCount(1).build();
        Activity results = Robolectric.buildActivity(SearchHomeActivity.class,
                search.getSearchIntent(RuntimeEnvironment.getApplication())).setup().get();
        for (int k = 0; k < 100 && s.last("/api/hotel/v3/search/results") == null; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        for (int k = 0; k < 20; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        StandInServer.Exchange made = s.last("/api/hotel/v4/make_search");
        assertEquals("San Francisco, CA", made.param("where"));
        assertEquals("San Francisco", ((TextView) results.findViewById(R.id.hotel_results_location)).getText().toString());
        assertEquals("3 hotels", ((TextView) results.findViewById(R.id.hotel_results_count)).getText().toString());
        String ids = s.last("/api/hotel/v3/search/results").param("hotel_ids");
        assertTrue(ids, ids.contains("1001") && ids.contains("1002") && ids.contains("1003"));
        assertEquals("hotel", s.userOf(made).recentSearches.get(0).getString("search_kind"));
    }
}
