/*
 * Robolectric tests of the recent searches screen. Each test builds a list of recent searches and
 * hands it to shownList, which pushes the list into the shared dashboard state holder, opens the
 * activity and returns its laid-out RecyclerView. The test then checks the adapter count or a
 * bound row. The searches are published before the activity is built, so they are already in the
 * holder when the activity is set up.
 */
package com.seltedex.android.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seltedex.android.R;
import com.seltedex.android.Trip;
import com.seltedex.android.flights.data.FlightsRecentSearch;
import com.seltedex.android.flights.data.sorts.FlightSort;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.hotels.data.sorts.HotelSort;
import com.seltedex.android.hotels.data.HotelsRecentSearch;
import app.home.dashboard.DashboardStateHolder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** C-7: the recent searches screen lists every search the trips job keeps, each with its delete button (the delete itself: DashboardTest). */
@RunWith(RobolectricTestRunner.class)
public class RecentSearchesActivityTest {

    /** The screen opened on these searches, its list laid out. */
    RecyclerView shownList(List<RecentSearch> searches) {
        DashboardStateHolder.INSTANCE.getRecentSearches().onNext(searches);
        RecentSearchesActivity activity = Robolectric.buildActivity(RecentSearchesActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so work the activity posted during setup has
        // finished before the list is read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recent_searches_recyclerview);
        // Measuring and laying out in a 1080 by 1920 frame makes the RecyclerView create and bind
        // view holders; without it findViewHolderForAdapterPosition would find none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsEverySearchWithItsDeleteButton() {
        List<RecentSearch> searches = new ArrayList<>();
        // The four hotel searches differ only in id, token and first date; for example, i = 2
        // gives "rs-2", "token-2" and "Jun 2 2027".
        for (int i = 1; i <= 4; i++) {
            searches.add(new HotelsRecentSearch("rs-" + i, System.currentTimeMillis(), "token-" + i,
                    new Trip("trip-1", "Trip"), "Boston", "Jun " + i + " 2027", "Jun 9 2027", 2, 1, 42.36, -71.06, 0,
                    HotelSort.ECSTASY, new java.util.HashMap<>(), false));
        }
        RecyclerView list = shownList(searches);
        // The adapter count must equal the four searches published, with none dropped or merged.
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 0 has a holder only because shownList laid the list out.
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_icon);
        assertEquals(View.VISIBLE, delete.getVisibility());
    }

    @Test
    public void aFlightSearchRowReadsFromItsOriginToItsDestination() throws Exception {
        // A single group from SFO to BOS, so the row has one origin and one destination to show.
        JSONObject group = new JSONObject().put("date", "Jun 9 2027").put("days", new JSONArray().put(0).put(0))
                .put("from_loc", new JSONObject().put("short_name", "SFO").put("display_name", "San Francisco International")
                        .put("airports", new JSONArray().put("SFO")))
                .put("to_loc", new JSONObject().put("short_name", "BOS").put("display_name", "Logan International")
                        .put("airports", new JSONArray().put("BOS")));
        JSONObject search = new JSONObject().put("tab_iden", "tab-1").put("cabin", "Coach")
                .put("currency", new JSONObject().put("code", "USD")).put("groups", new JSONArray().put(group))
                .put("pax", 1).put("children", 0).put("seniors", 0).put("country", "US").put("is_search_for_business", false);
        List<RecentSearch> searches = new ArrayList<>();
        // The search JSON goes through FlightSearchUtils.fromJson, so the row is built from the
        // parsed search.
        searches.add(new FlightsRecentSearch("rs-1", System.currentTimeMillis(), "token-1", new Trip("trip-1", "Trip"),
                FlightSearchUtils.fromJson(search), 0, FlightSort.AGONY, new java.util.HashMap<>(), null, false));
        RecyclerView list = shownList(searches);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The origin must be in title1 and the destination in title2; swapping the two fields
        // fails both assertions.
        assertEquals("SFO", ((TextView) row.findViewById(R.id.title1)).getText().toString());
        assertEquals("BOS", ((TextView) row.findViewById(R.id.title2)).getText().toString());
    }
}
