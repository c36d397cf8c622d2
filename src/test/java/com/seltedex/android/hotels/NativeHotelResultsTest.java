/*
 * Robolectric tests that start SearchHomeActivity with a hotel search intent, then run the main
 * looper while polling StandInServer for the results requests, and finally check the results
 * screen's views and the requests it recorded. The first test checks the search call, the header
 * texts, the hotel ids and one row's price. The other three use sanFranciscoResults to reach a
 * loaded results screen, then drive the sort dialog, the filter dialog and the filter's price
 * histogram, reaching the filter dialog through openFilters. Filters.get() holds state for the
 * whole app, so the filter test resets it when it finishes.
 */
package com.seltedex.android.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import com.seltedex.android.Constants;
import com.seltedex.android.R;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.data.filters.Filters;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** E-3: the hotel search's native results (experiment hybrid_hotel_v3 off), as the search form opens them. */
@RunWith(RobolectricTestRunner.class)
public class NativeHotelResultsTest {

    @Test
    public void searchListsTheCitysHotelsAndIsRecorded() throws Exception {
        // s.last(path) returns the latest recorded exchange for a path, or null before there is
        // one, and that null is what the polling loops test.
        StandInServer s = StandInServer.get();
        long in = 1903824000000L; // 2030-05-01
        // A two-night stay for two guests in one room: checkOut is checkIn plus two days of
        // 86400000 ms.
        HotelSearch search = new HotelSearch.Builder().where("San Francisco, CA").checkIn(in)
                .checkOut(in + 2 * 86400000L).guestCount(2).roomCount(1).build();
        // setup() takes the activity through create, start and resume, so the search intent is
        // handled before polling begins.
        Activity results = Robolectric.buildActivity(SearchHomeActivity.class,
                search.getSearchIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Polls up to 100 times, 50 ms apart (about 5 s at most), until the results request
        // reaches the server. Each pass idles the main looper so callbacks posted from background
        // work are delivered. On timeout the loop just ends, and the asserts below then fail on
        // null.
        for (int k = 0; k < 100 && s.last("/api/hotel/v3/search/results") == null; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A further fixed second of sleeping and idling after the request is seen, so the response
        // is parsed and bound to the views before the asserts read them.
        for (int k = 0; k < 20; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Unlike the header, the make_search request carries the query text exactly as it was
        // typed into the form.
        StandInServer.Exchange made = s.last("/api/hotel/v4/make_search");
        assertEquals("San Francisco, CA", made.param("where"));
        assertEquals("San Francisco", ((TextView) results.findViewById(R.id.hotel_results_location)).getText().toString());
        assertEquals("3 hotels", ((TextView) results.findViewById(R.id.hotel_results_count)).getText().toString());
        // The results request names the three hotels as one comma-separated id list, in this
        // order.
        String ids = s.last("/api/hotel/v3/search/results").param("hotel_ids");
        assertEquals("1001,1002,1003", ids);
        // The server also records the search as the user's newest recent search, with kind hotel.
        assertEquals("hotel", s.userOf(made).recentSearches.get(0).getString("search_kind"));
        // Each row shows its stay's price (Bayview Grand, 5 stars: 60 + 5 * 35 + 1002 % 7 * 5) and no stray capacity.
        RecyclerView list = results.findViewById(R.id.hotels_recyclerView);
        // Robolectric does not lay out views on its own, so the list is measured and laid out at
        // 1080 x 1920 to create rows and give views real widths.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        ArrayList<View> bayview = new ArrayList<>();
        list.findViewsWithText(bayview, "Bayview Grand", View.FIND_VIEWS_WITH_TEXT);
        // Walks up from the matched name text to the row the RecyclerView holds, so the checks
        // that follow stay inside that hotel's row.
        View row = list.findContainingItemView(bayview.get(0));
        // The price must be on screen with a laid-out width, not merely hold text.
        assertTrue(row.findViewById(R.id.price).isShown() && row.findViewById(R.id.price).getWidth() > 0);
        // Worked from the formula above: 60 + 5 * 35 = 235, and 1002 % 7 = 1 adds 1 * 5 = 5,
        // giving 240.
        assertEquals("$240", ((TextView) row.findViewById(R.id.price)).getText().toString());
        ArrayList<View> zero = new ArrayList<>();
        // findViewsWithText matches substrings regardless of case, so the loop re-checks each
        // match for an exact, visible "0".
        row.findViewsWithText(zero, "0", View.FIND_VIEWS_WITH_TEXT);
        for (View v : zero) {
            assertFalse(v.isShown() && "0".equals(((TextView) v).getText().toString()));
        }
    }

    /**
     * Opens a one-night, one-guest search and returns once the basic_info request has been seen,
     * polling up to 120 times (about 6 s). It returns even if that request never arrived.
     */
    static Activity sanFranciscoResults() throws Exception {
        StandInServer s = StandInServer.get();
        long in = 1903824000000L;
        HotelSearch search = new HotelSearch.Builder().where("San Francisco, CA").checkIn(in)
                .checkOut(in + 86400000L).guestCount(1).roomCount(1).build();
        Activity results = Robolectric.buildActivity(SearchHomeActivity.class,
                search.getSearchIntent(RuntimeEnvironment.getApplication())).setup().get();
        for (int k = 0; k < 120 && s.last("/api/hotel2/basic_info") == null; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return results;
    }

    @Test
    public void distanceSortPutsTheHotelNearestTheCentreFirst() throws Exception {
        Activity results = sanFranciscoResults();
        // Tapping sort posts work to the main looper, so the looper is idled before ShadowDialog
        // reads the newest dialog.
        results.findViewById(R.id.btn_sort).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup sorts = ShadowDialog.getLatestDialog().findViewById(R.id.sorting_criteria);
        // Touching bottom and top edges mean the first two options stack vertically with no gap or
        // overlap.
        assertEquals(sorts.getChildAt(0).getBottom(), sorts.getChildAt(1).getTop()); // each sort below the one before
        // Done reads in the dialog style's accent colour, not white on the near-white dialog.
        Button done = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(results.getColor(R.color.hipBlue), done.getCurrentTextColor());
        // The sort choices are found by tag, and DISTANCE is the tag of the distance choice.
        sorts.findViewWithTag("DISTANCE").performClick();
        ShadowLooper.idleMainLooper();
        // The list is laid out again after sorting, so child 0 is the first row in the new order.
        RecyclerView list = results.findViewById(R.id.hotels_recyclerView);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Mission Lodge is 1.7 km from San Francisco's centre, Union Square Inn 1.8 km, Bayview Grand 3.2 km.
        assertEquals("Mission Lodge", ((TextView) list.getChildAt(0).findViewById(R.id.hotel_name)).getText().toString());
    }

    @Test
    public void filtersKeepTheHotelsWithTheCheckedAmenity() throws Exception {
        Activity results = sanFranciscoResults();
        Dialog filters = openFilters(results);
        ViewGroup amenities = filters.findViewById(R.id.amenities_list);
        // As with the sorts, the first two amenity rows must stack with no gap or overlap.
        assertEquals(amenities.getChildAt(0).getBottom(), amenities.getChildAt(1).getTop()); // each choice below the one before
        TextView done = filters.findViewById(R.id.dialog_done);
        // Done has to be laid out with a real size to be tappable.
        assertTrue(done.getWidth() > 0 && done.getHeight() > 0);
        assertEquals("Done", done.getText().toString());
        // Amenity choices are tagged with their display names.
        filters.findViewById(R.id.amenities_list).findViewWithTag("Spa or Sauna").performClick();
        // The distance choices: km and 3, which the reopened dialog shows from the filter.
        ((Spinner) filters.findViewById(R.id.poi_distancc_unit_spinner)).setSelection(1);
        ((Spinner) filters.findViewById(R.id.poi_distance_numeric_spinner)).setSelection(2);
        // Idling lets any pending selection callbacks run before Done reads the choices.
        ShadowLooper.idleMainLooper();
        filters.findViewById(R.id.dialog_done).performClick();
        ShadowLooper.idleMainLooper();
        // Only the 5-star Bayview Grand has a spa.
        assertEquals("1 hotel", ((TextView) results.findViewById(R.id.hotel_results_count)).getText().toString());
        // A fresh dialog over the same app-wide Filters, so the unit and number shown come back
        // from the stored filter, not from the first dialog's views.
        filters = openFilters(results);
        assertEquals("km", ((TextView) ((Spinner) filters.findViewById(R.id.poi_distancc_unit_spinner)).getSelectedView()).getText().toString());
        assertEquals("3", ((TextView) ((Spinner) filters.findViewById(R.id.poi_distance_numeric_spinner)).getSelectedView()).getText().toString());
        // Setting the unit back to miles and then clearing returns the shared state to a clean
        // start, so later tests see no amenity or distance filter.
        Filters.get().distanceFromPOIFilter.setDistanceUnit(Constants.DistanceUnit.MI); // clear() keeps the unit
        Filters.get().clear(); // the filters are the app's, kept across screens
    }

    @Test
    public void priceFilterDrawsItsHistogramAtTheViewsSize() throws Exception {
        Activity results = sanFranciscoResults();
        Dialog filters = openFilters(results);
        // The width changes after the first draw, so the bars must follow the later size.
        filters.getWindow().setLayout(700, ViewGroup.LayoutParams.WRAP_CONTENT); // the dialog widens after it is drawn
        // Three 20 ms idles let the relayout and any re-posted drawing run.
        for (int k = 0; k < 3; k++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        ViewGroup histogram = filters.findViewById(R.id.price_graph_view);
        int shown = 0;
        for (int i = 0; i < histogram.getChildCount(); i++) {
            View bar = histogram.getChildAt(i);
            // Hidden bars are skipped; only the shown ones are counted and measured.
            if (bar.isShown()) {
                shown++;
                assertTrue(bar.getHeight() > 0);
                // Integer division: a histogram 700 px wide would give bars of 700 / 20 = 35 px.
                assertEquals(histogram.getWidth() / 20, bar.getWidth()); // one of 20 bars across the new width
            }
        }
        assertEquals(3, shown); // a bar for each of the three hotels' prices
    }

    /** Taps Filters on the results and returns the dialog it opens. */
    static Dialog openFilters(Activity results) {
        // The dialog opens through posted work, so the looper is idled before the newest dialog is
        // fetched.
        results.findViewById(R.id.btn_filter).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }
}
