/*
 * Checks that the home-screen widget's list factory keeps only searches still ahead, using the
 * trips the app fetched for the guest user. The test seeds three recent searches on that guest,
 * launches the app through DashboardTest.launch so the trips are fetched and kept, then registers
 * a widget and builds SeltedexRemoteViewsService to get its factory. The order matters: the
 * searches must be on the server before launch, and onDataSetChanged must run before getCount or
 * getViewAt read anything.
 */
package com.seltedex.android.search;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import com.seltedex.android.R;
import com.seltedex.android.widget.SeltedexRemoteViewsService;
import com.seltedex.android.widget.SeltedexWidgetProvider;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** L-6: the home-screen widget lists the searches whose dates have not passed, from the trips the app fetched. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void widgetListsOnlyTheSearchesStillAhead() throws Exception {
        // This is the only seeded search the assertions expect in the list, and its row title must
        // name San Francisco.
        StandInServer().recentSearches.add(DashboardTest.flightSearch("rs-new", "San Francisco", "SFO", "Boston", "BOS", DashboardTest.DAY / 4, 10));
        // This search differs from the first by a negative last argument to flightSearch, and the
        // count of 1 below requires the widget to leave it out.
        StandInServer().recentSearches.add(DashboardTest.flightSearch("rs-old", "Denver", "DEN", "Miami", "MIA", 3 * DashboardTest.DAY, -20));
        // a hotel search whose dates the app can't read is left out, not a crash of the widget
        JSONObject badHotel = DashboardTest.flightSearch("rs-bad", "Austin", "AUS", "Reno", "RNO", DashboardTest.DAY / 8, 10)
                .put("search_kind", "hotel")
                .put("state", new JSONObject().put("sorts", new org.json.JSONArray()).put("filters", new JSONObject()));
        // Replacing the whole search object leaves only the hotel fields under it, so none of the
        // flight fields that flightSearch built remain.
        badHotel.put("search", new JSONObject().put("city", new JSONObject().put("display_name", "Reno, US").put("loc", "[-119.8, 39.5]"))
                .put("check_in", "2027-06-01").put("check_out", "2027-06-03").put("hotel_pax", 2).put("rooms", 1)
                .put("is_search_for_business", false));
        StandInServer().recentSearches.add(badHotel);
        DashboardTest.launch(); // the app fetches and keeps the trips

        // The shadow AppWidgetManager inflates the widget's layout for this id, and that view is
        // checked at the end; the factory below is created from an Intent with no extras.
        int widget = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                .createWidget(SeltedexWidgetProvider.class, R.layout.widget_seltedex_app);
        RemoteViewsService.RemoteViewsFactory list = Robolectric.buildService(SeltedexRemoteViewsService.class).create().get()
                .onGetViewFactory(new Intent());
        // Loads the kept trips into the factory, so the count and rows are read only after this
        // call.
        list.onDataSetChanged();
        assertEquals(1, list.getCount());
        // RemoteViews.apply inflates the first row into a FrameLayout parent so its title TextView
        // can be read.
        View row = list.getViewAt(0).apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(true, ((TextView) row.findViewById(R.id.title)).getText().toString().contains("San Francisco"));
        // The widget's own layout must show the recent-searches label once there is at least one
        // search to list.
        View shown = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widget);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.widget_recent_searches_label).getVisibility());
    }

    /**
     * Returns DashboardTest's guest user; the searches added to its recentSearches are what the
     * app fetches on launch.
     */
    static standin.StandInServer.User StandInServer() {
        return DashboardTest.guest();
    }
}
