/*
 * Opens the hybrid hotel results screen (SearchHomeActivity hosting HybridHotelResultsFragment)
 * with a search or detail-search bundle, then plays the web page's part. Because the WebView runs
 * no script, the tests read the last JavaScript the app evaluated and call the bridge's
 * handleEvent by reflection, with the event names and JSON bodies the page would send. Each test
 * calls HybridPage.start(page) before reading what the page was given. The checks cover the URL
 * loaded, the call that shows results or a hotel's details, where partner and in-app offers lead,
 * and the request headers handed to the page before and after sign-in.
 */
package com.seltedex.android.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import com.seltedex.android.R;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.HybridPage;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.hybrid_hotels.models.HybridHotelDetailSearch;
import com.seltedex.android.hybrid_hotels.models.HybridHotelSearch;
import com.seltedex.android.hybrid_hotels.views.HybridHotelResultsFragment;
import java.text.SimpleDateFormat;
import java.util.Locale;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * E-2: the hybrid hotel results (experiment hybrid_hotel_v3 on), opened with the extras the search form puts for
 * it. Robolectric's WebView runs no script, so the test calls the app's `seltedex` bridge as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridHotelResultsTest {

    /**
     * Each round sleeps 50 ms for work off the main thread, then runs everything queued on the
     * main looper.
     */
    static void loop(int times) throws InterruptedException {
        for (int k = 0; k < times; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The hotel results screen with the hybrid results page, opened with these extras. */
    static Activity openResults(Bundle extras) throws Exception {
        // The host screen loads the fragment by class name and hands it the bundle under
        // "fragment_extras".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHomeActivity.class)
                .putExtra("fragment_name", HybridHotelResultsFragment.class.getName())
                .putExtra("fragment_extras", extras);
        Activity results = Robolectric.buildActivity(SearchHomeActivity.class, intent).setup().get();
        loop(40);
        return results;
    }

    @Test
    public void pageLoadsAndAPartnerLinkOpensInTheBrowser() throws Exception {
        StandInServer s = StandInServer.get();
        long in = 1903824000000L; // 2030-05-01
        // One day is 86 400 000 ms, so check-out is two nights after check-in.
        HotelSearch search = new HotelSearch.Builder().where("San Francisco, CA").checkIn(in)
                .checkOut(in + 2 * 86400000L).guestCount(2).roomCount(1).build();
        Bundle extras = new Bundle();
        // The search form's HotelSearch is converted into the hybrid model and put under
        // "hotel_search", the key the fragment reads.
        extras.putParcelable("hotel_search", HybridHotelSearch.Companion.fromHotelSearch(search));
        Activity results = openResults(extras);
        WebView page = results.findViewById(R.id.hotel_search_result_webview);
        assertEquals(s.baseUrl() + "/mobile/hybrid_pages/hotels", Shadows.shadowOf(page).getLastLoadedUrl());
        // the bar offers the map of the list it shows
        assertEquals("Map", ((com.seltedex.android.BaseActivity) results).getToolbar().getMenu().findItem(R.id.menu_map_list_toggle).getTitle().toString());
        HybridPage.start(page);
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("seltedex");
        // The bridge's class isn't visible to the test, so handleEvent(name, json) is looked up by
        // reflection.
        java.lang.reflect.Method handleEvent = bridge.getClass().getMethod("handleEvent", String.class, String.class);
        String shown = Shadows.shadowOf(page).getLastEvaluatedJavascript();
        // On failure, the assertion message is the evaluated script itself.
        assertTrue(shown, shown.startsWith("window.HybridPages.showHotelResultsList(") && shown.contains("\"where\":\"San Francisco, CA\""));
        // the partner link the page makes carries the user the app handed it
        String partner = s.baseUrl() + "/hotelbook_stub/1002/partner?user_id=" + SeltedexApplication.getUserId(results);
        handleEvent.invoke(bridge, "HOTEL_RESULTS_BOOKING_URL_SELECTED",
                "{\"name\":\"HOTEL_RESULTS_BOOKING_URL_SELECTED\",\"data\":{\"url\":\"" + partner + "\"}}");
        loop(10);
        Intent browser = Shadows.shadowOf(results).getNextStartedActivity();
        // Skips intents that name a component (the app's own screens, such as the terms gate)
        // until it reaches the implicit VIEW intent for the browser.
        while (browser != null && browser.getComponent() != null) {
            browser = Shadows.shadowOf(results).getNextStartedActivity(); // past the terms gate
        }
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(partner, browser.getDataString());
    }

    @Test
    public void aBookOnSeltedexOfferOpensInAppBooking() throws Exception {
        StandInServer s = StandInServer.get();
        // The check-in date is 30 days after the current clock.
        long in = System.currentTimeMillis() + 30 * 86400000L;
        HotelSearch search = new HotelSearch.Builder().where("San Francisco, CA").checkIn(in)
                .checkOut(in + 2 * 86400000L).guestCount(2).roomCount(1).build();
        Bundle extras = new Bundle();
        extras.putParcelable("hotel_search", HybridHotelSearch.Companion.fromHotelSearch(search));
        Activity results = openResults(extras);
        WebView page = results.findViewById(R.id.hotel_search_result_webview);
        HybridPage.start(page);
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("seltedex");
        // The page makes the search the app hands it, and sends the search the server made with the offer picked.
        String shown = Shadows.shadowOf(page).getLastEvaluatedJavascript();
        // Takes the text between the first '(' and the last ')' as the JSON argument;
        // "window.HybridPages.showHotelResultsList({...})" yields {...}.
        JSONObject form = new JSONObject(shown.substring(shown.indexOf('(') + 1, shown.lastIndexOf(')')));
        // Posts that form to make_search as the page would, and keeps the search the server built
        // from it.
        JSONObject made = HybridPage.post("/api/hotel/v4/make_search", form, null).getJSONObject("search");
        // The offer's search combines the form's place with the server's dates, guest count and
        // room count.
        JSONObject searched = new JSONObject().put("where", form.getString("where")).put("check_in", made.getString("check_in"))
                .put("check_out", made.getString("check_out")).put("hotel_pax", made.getInt("hotel_pax")).put("rooms", made.getInt("rooms"));
        // What the page sends when the user picks hotel 1002's bookable offer.
        String offer = "{\"name\":\"HOTEL_RESULTS_BOH_ID_SELECTED\",\"data\":{\"property\":{\"id\":\"1002\",\"name\":\"Bayview Grand\","
                + "\"kind\":\"hotel\",\"thumbnail_url\":\"" + s.baseUrl() + "/api/hotel2/media/1002/0\",\"city_name\":\"San Francisco\"},"
                + "\"search\":" + searched + ","
                + "\"stay\":{\"price_no_tax\":240,\"price\":269,\"currency_code\":\"USD\",\"room_desc\":\"Standard room\",\"free_cancellation\":true,"
                + "\"member_only_rate\":false,\"api_bookable\":true,\"provider\":{\"provider_code\":\"hs\",\"booking_label\":\"HS\"}}}}";
        bridge.getClass().getMethod("handleEvent", String.class, String.class).invoke(bridge, "HOTEL_RESULTS_BOH_ID_SELECTED", offer);
        loop(10);
        // The offer must start BookActivity for a result, with request code 110.
        ShadowActivity.IntentForResult booking = Shadows.shadowOf(results).getNextStartedActivityForResult();
        assertEquals(BookActivity.class.getName(), booking.intent.getComponent().getClassName());
        assertEquals(110, booking.requestCode);
        assertEquals("1002", booking.intent.getStringExtra("BookActivity.EXTRA.hotel_id"));
        // the booking is for the stay searched: its dates, two nights
        HotelSearch booked = booking.intent.getParcelableExtra("BookActivity.EXTRA.search");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Dates are compared as yyyy-MM-dd strings, so the time of day in "in" does not matter.
        assertEquals(day.format(in), day.format(booked.getCheckIn()));
        assertEquals(day.format(in + 2 * 86400000L), day.format(booked.getCheckOut()));
    }

    @Test
    public void aHotelLinkShowsTheHotelForTheLinksDates() throws Exception {
        // What the hotel link opens with the experiment on: the detail search the link gives, in the results screen.
        Uri link = Uri.parse("https://www.travelapp.example/hotel/1002?check_in=2030-05-01&check_out=2030-05-03&rooms=1&guests=2");
        Bundle extras = new Bundle();
        // The detail search is built from the link's hotel path and its query parameters.
        extras.putParcelable("hotel_detail_search", HybridHotelDetailSearch.Companion.fromUri(link));
        Activity results = openResults(extras);
        WebView page = results.findViewById(R.id.hotel_search_result_webview);
        HybridPage.start(page);
        String shown = Shadows.shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(shown, shown.startsWith("window.HybridPages.showHotelDetails("));
        JSONObject detail = new JSONObject(shown.substring(shown.indexOf('(') + 1, shown.lastIndexOf(')')));
        assertEquals("1002", detail.getString("hotel_id"));
        assertEquals("2030-05-01", detail.getString("check_in"));
        assertEquals("2030-05-03", detail.getString("check_out"));
    }

    @Test
    public void aUserWhoSignsInGivesTheNextResultsPageTheirToken() throws Exception {
        long in = 1906502400000L; // 2030-06-01
        HotelSearch search = new HotelSearch.Builder().where("Boston, MA").checkIn(in)
                .checkOut(in + 3 * 86400000L).guestCount(3).roomCount(2).build();
        Bundle extras = new Bundle();
        extras.putParcelable("hotel_search", HybridHotelSearch.Companion.fromHotelSearch(search));
        // Before any sign-in, the page is handed an empty header object.
        assertEquals("window.HybridPages.setExtraRequestHeaders({})", headersHanded(openResults(extras)));
        // Once a token is set, a freshly opened results screen must hand it on as Access-Token.
        SeltedexApplication.setAccessToken("tok-hotels");
        assertEquals("window.HybridPages.setExtraRequestHeaders({\"Access-Token\":\"tok-hotels\"})",
                headersHanded(openResults(extras)));
    }

    /** The page reports its API ready: the request headers the app hands it. */
    static String headersHanded(Activity results) throws Exception {
        WebView page = results.findViewById(R.id.hotel_search_result_webview);
        HybridPage.start(page);
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("seltedex");
        bridge.getClass().getMethod("handleEvent", String.class, String.class)
                .invoke(bridge, "API_READY", "{\"name\":\"API_READY\",\"data\":{}}");
        // Runs main-looper tasks one at a time and stops as soon as the header call is evaluated,
        // so a later evaluated script can't replace it; it also stops if the queue empties.
        ShadowLooper main = Shadows.shadowOf(android.os.Looper.getMainLooper());
        while (!Shadows.shadowOf(page).getLastEvaluatedJavascript().contains("setExtraRequestHeaders") && !main.isIdle()) {
            main.runOneTask();
        }
        // If the header call never came, this is whatever script was evaluated last, and the
        // caller's equality check fails.
        return Shadows.shadowOf(page).getLastEvaluatedJavascript();
    }
}
