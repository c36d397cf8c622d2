/*
 * Robolectric tests of the search home dashboard. Each test first seeds the device guest's data on
 * StandInServer (recent searches, favourites, bookings, or a calendar event through
 * DeviceCalendar). launch then builds SearchHomeActivity from the launcher intent and runs
 * TripsJobService's work by hand with the activity's result receiver, waiting until the trips
 * request is seen. The tests lay out the dashboard's lists and pagers and check rows, taps and the
 * intents or requests they cause. flightSearch, group and place build the server's recent-search
 * JSON with dates relative to now, and reopen launches twice so the second screen sees what the
 * first start stored.
 */
package com.seltedex.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.home.dashboard.DashboardStateHolder;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.DeviceApplication;
import com.seltedex.android.R;
import com.seltedex.android.history.RecentSearchesService;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.search.ui.IntegratedSearchActivity;
import com.seltedex.android.service.TripsJobService;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** B-1, C-3, C-6: the Search tab's dashboard and its recent searches, fed by the trips job from the server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * One day in milliseconds.
     */
    static final long DAY = 86400000L;

    /**
     * A fixed wait of 30 passes of 50 ms sleep plus looper idling (about 1.5 s), with no condition
     * to end it early.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A flight search the device's guest made earlier, as the server keeps it. */
    static JSONObject flightSearch(String id, String from, String fromCode, String to, String toCode, long ageMs) throws Exception {
        // Defaults the departure to 10 days from now.
        return flightSearch(id, from, fromCode, to, toCode, ageMs, 10);
    }

    /** The same, leaving in {@code inDays} days (negative: a trip already past). */
    static JSONObject flightSearch(String id, String from, String fromCode, String to, String toCode, long ageMs, int inDays) throws Exception {
        // The outbound group leaves in inDays days and the return group four days later, with
        // origin and destination swapped; group dates use the MMM d yyyy pattern in US English.
        SimpleDateFormat day = new SimpleDateFormat("MMM d yyyy", Locale.US);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        JSONArray groups = new JSONArray()
                .put(group(from, fromCode, to, toCode, day.format(new Date(System.currentTimeMillis() + inDays * DAY))))
                .put(group(to, toCode, from, fromCode, day.format(new Date(System.currentTimeMillis() + (inDays + 4) * DAY))));
        JSONObject search = new JSONObject().put("tab_iden", "tab-" + id).put("cabin", "Coach")
                .put("currency", new JSONObject().put("code", "USD")).put("groups", groups)
                .put("pax", 1).put("children", 0).put("seniors", 0).put("country", "US").put("is_search_for_business", false);
        // last_modified is now minus ageMs, so a larger ageMs makes an older search; DAY / 2 dates
        // it twelve hours back.
        return new JSONObject().put("id", id).put("search_kind", "flight").put("search_token", "token-" + id)
                .put("last_modified", iso.format(new Date(System.currentTimeMillis() - ageMs)))
                .put("favorited_ids", new JSONArray())
                .put("state", new JSONObject().put("sorts", new JSONArray()).put("filters", new JSONArray()))
                .put("is_search_for_business", false).put("search", search);
    }

    static JSONObject group(String from, String fromCode, String to, String toCode, String date) throws Exception {
        return new JSONObject().put("from_loc", place(from, fromCode)).put("to_loc", place(to, toCode))
                .put("date", date).put("days", new JSONArray().put(0).put(0));
    }

    static JSONObject place(String city, String code) throws Exception {
        // One city name fills short_name and user_str, the code fills display_name, and that code
        // is the only entry in airports.
        return new JSONObject().put("short_name", city).put("display_name", code).put("user_str", city)
                .put("airports", new JSONArray().put(code));
    }

    /**
     * The guest is keyed by the device id string; tests change its lists directly before
     * launching.
     */
    static StandInServer.User guest() {
        return StandInServer.get().guestOf("robolectric-device");
    }

    /** Opens the launcher and lets the trips job the app enqueued run, as the system would. */
    static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(SearchHomeActivity.class, launcher).setup().get();
        settle();
        // The trips job reports through the activity's resultReceiver, wrapped in a bundle under
        // bundle_resultReceiver.
        Bundle receiver = new Bundle();
        receiver.putParcelable("resultReceiver", ((BaseActivity) activity).resultReceiver);
        Intent trips = new Intent(activity, TripsJobService.class).putExtra("bundle_resultReceiver", receiver);
        // onHandleWork is called directly on the test thread instead of being scheduled.
        Robolectric.buildService(TripsJobService.class).create().get().onHandleWork(trips);
        // Up to 100 settle passes (about 150 s) until the trips request is seen, then one more
        // settle so the response is bound.
        for (int i = 0; i < 100 && StandInServer.get().last("/api/trips/v1") == null; i++) {
            settle();
        }
        settle();
        return activity;
    }

    /**
     * Collects every TextView's text under view, depth first in child order; other leaf views add
     * nothing.
     */
    static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static RecyclerView recentList(View root) {
        RecyclerView list = root.findViewById(R.id.recent_searches_recyclerview);
        // Measure specs of 0 are UNSPECIFIED, so the list measures freely, and layout then fixes
        // its bounds to 1080 x 1920 so rows are created.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void launcherOpensTheDashboardAndItsSearchForms() throws Exception {
        Activity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_header).getVisibility());
        home.findViewById(R.id.header_flights_search).performClick();
        Intent form = SearchFormsTest.started(home, IntegratedSearchActivity.class);
        assertEquals(IntegratedSearchActivity.SEARCH_TYPE.FLIGHT, form.getSerializableExtra("tab_selected"));
    }

    @Test
    public void recentFlightSearchShowsItsRouteAndRunsAgain() throws Exception {
        // A search made twelve hours ago.
        guest().recentSearches.add(flightSearch("rs-1", "San Francisco", "SFO", "Boston", "BOS", DAY / 2));
        Activity home = launch();
        View dashboardList = home.findViewById(R.id.dashboard_recent_searches_container);
        RecyclerView list = recentList(dashboardList);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("San Francisco", ((TextView) row.findViewById(R.id.title1)).getText().toString());
        assertEquals("Boston", ((TextView) row.findViewById(R.id.title2)).getText().toString());
        // The dashboard row hides its delete icon.
        assertEquals(View.GONE, row.findViewById(R.id.delete_icon).getVisibility()); // deleting is the "view all" list's

        // Tapping the row runs the search again and opens the flight results fragment.
        row.findViewById(R.id.root).performClick();
        Intent results = SearchFormsTest.started(home, SearchHomeActivity.class);
        assertEquals("app.flights.listeners.FlightResultsFragment", results.getStringExtra("fragment_name"));
    }

    @Test
    public void viewAllListsEverySearchAndDeletesOne() throws Exception {
        for (int i = 1; i <= 5; i++) {
            // Ages run from 1 to 5 minutes, so rs-1 is the newest; the first row sending rs-1
            // shows the list is newest first.
            guest().recentSearches.add(flightSearch("rs-" + i, "San Francisco", "SFO", "City " + i, "C" + i, i * 60000L));
        }
        Activity home = launch();
        home.findViewById(R.id.view_more_button).performClick();
        settle();
        View all = ((SearchHomeActivity) home).getSupportFragmentManager()
                .findFragmentByTag("com.seltedex.android.home.RecentSearchesFragment").getView();
        RecyclerView list = recentList(all);
        assertEquals(5, list.getAdapter().getItemCount());
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_icon);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Deleting only starts RecentSearchesService, which the loop below picks out from the
        // recorded starts.
        delete.performClick();

        Intent started;
        do {
            started = Shadows.shadowOf(home.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(RecentSearchesService.class.getName()));
        RecentSearchesService service = Robolectric.buildIntentService(RecentSearchesService.class, started).create().get();
        Intent work = started;
        // The test thread stays free to keep idling the looper while it polls for the delete
        // request.
        new Thread(() -> {
            try {
                service.handleIntent(work); // on the service's worker thread, as IntentService runs it
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
        StandInServer.Exchange sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            settle();
            sent = StandInServer.get().last("/api/recent_searches/v2");
        }
        assertNotNull(sent);
        assertEquals("rs-1", sent.param("recent_search_ids"));
        // The server removed that search, leaving 4 of the 5.
        assertEquals(4, guest().recentSearches.size());
    }

    @Test
    public void savedHotelShowsWithItsRatingAndOpensItsDetails() throws Exception {
        // saved by the device's guest in an earlier session
        DeviceApplication.request("POST", "/api/favorited_hotels/v1?hotel_id=3001&user_id=" + guest().id, null, null);
        Activity home = launch();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.saved_hotel_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        // instantiateItem builds the page without the pager laying it out, which is enough to read
        // its views.
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("Harbor Hotel", ((TextView) page.findViewById(R.id.hotel_name_label)).getText().toString());
        TextView pill = page.findViewById(R.id.review_rating_pill);
        // The rating pill must show some text.
        assertEquals(false, pill.getText().toString().isEmpty());

        page.findViewById(R.id.root).performClick();
        Intent opened = SearchFormsTest.started(home, com.seltedex.android.hotels.ui.HotelInfoActivity.class);
        // it searches the hotel's city by the name a search from the hotel form gives it
        assertEquals("Boston, US", ((HotelSearch) opened.getParcelableExtra("HotelInfoFragment.EXTRA.SearchSpec")).getWhere());
    }

    @Test
    public void savedHotelWithoutReviewsStillShows() throws Exception {
        DeviceApplication.request("POST", "/api/favorited_hotels/v1?hotel_id=3001&user_id=" + guest().id, null, null);
        // Removing reviews from the stored favourite makes the server return the hotel without
        // them, and the page must still render.
        guest().favoritedHotels.get(0).getJSONObject("hotel").remove("reviews"); // a hotel nobody has reviewed yet
        Activity home = launch();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.saved_hotel_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("Harbor Hotel", ((TextView) page.findViewById(R.id.hotel_name_label)).getText().toString());
    }

    /** Three stays the guest booked at one San Francisco hotel, a few weeks apart. */
    static void bookThreeStays() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < 3; i++) {
            // Check-ins fall 10, 30 and 50 days ahead, three nights each.
            long checkIn = System.currentTimeMillis() + (10 + 20 * i) * DAY;
            guest().bookings.add(new JSONObject().put("id", "500" + i).put("hotel_id", "1001")
                    .put("check_in", day.format(new Date(checkIn))).put("check_out", day.format(new Date(checkIn + 3 * DAY)))
                    .put("cancelled", false).put("nguests", 2).put("nrooms", 1).put("fname", "Ann").put("lname", "Lee"));
        }
        // the home airport a first start saved
        app.discover.airports.AirportPresenter.DEFAULT_HOME_AIRPORT.saveToPreferences();
    }

    /** The dashboard of a later start, once the first start's launch made the device's guest. */
    static Activity reopen() throws Exception {
        // The first launch creates the guest and runs the trips job; the second activity is the
        // one checked, after about 4.5 s of settling.
        launch();
        Activity again = Robolectric.buildActivity(SearchHomeActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        for (int i = 0; i < 3; i++) {
            settle();
        }
        return again;
    }

    @Test
    public void upcomingBookingsShowAsTripCardsThatOpenHotelResults() throws Exception {
        bookThreeStays();
        Activity home = reopen();
        RecyclerView cards = home.findViewById(R.id.upcoming_trips_recycler_view);
        cards.measure(0, 0);
        // Laid out 600 px tall so the card rows are created.
        cards.layout(0, 0, 1080, 600);
        assertEquals(3, cards.getAdapter().getItemCount());
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        // texts lets the check ignore which view holds the city.
        assertEquals(true, texts(card).contains("San Francisco"));

        card.findViewById(R.id.hotels_button).performClick();
        settle();
        androidx.fragment.app.Fragment shown = ((SearchHomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(true, shown.getClass().getSimpleName().contains("HotelResults"));
    }

    @Test
    public void hotelBookedThreeTimesShowsInBookItAgain() throws Exception {
        // An account signed in on the device that booked hotel 1001 three times in earlier sessions
        android.accounts.AccountManager am = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication());
        android.accounts.Account account = new android.accounts.Account("ann@example.com", "com.seltedex");
        am.addAccountExplicitly(account, "pw", null);
        am.setAuthToken(account, "default", "tok-ann");
        // Maps the token to that server user, so requests sent with it act as the account.
        StandInServer.get().tokens.put("tok-ann", "ann");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < 3; i++) {
            // The same 10, 30 and 50 day offsets, two nights each.
            long checkIn = System.currentTimeMillis() + (10 + 20 * i) * DAY;
            JSONObject options = new JSONObject(DeviceApplication.request("GET", "/api/hotel2/booking_options?id=1001&check_in=" + day.format(new Date(checkIn))
                    + "&check_out=" + day.format(new Date(checkIn + 2 * DAY)) + "&guests=2&rooms=1", null, "tok-ann"));
            // The first stay offered for hotel 1001 is booked as returned, URL-encoded into the
            // booking body.
            String stay = options.getJSONObject("stays").getJSONObject("1001").getJSONArray("stays").getJSONObject(0).toString();
            DeviceApplication.request("POST", "/api/bookings", "stay=" + java.net.URLEncoder.encode(stay, "UTF-8")
                    + "&rooms=%5B%7B%7D%5D&cvc=123&guest%5Bfname%5D=Ann&guest%5Blname%5D=Lee&card_id=c1", "tok-ann");
        }
        Activity home = launch();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.book_it_again_viewpager);
        // Three bookings of one hotel still make a single page.
        assertEquals(1, pager.getAdapter().getCount());
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("Union Square Inn", ((TextView) page.findViewById(R.id.hotel_name_label)).getText().toString());
        page.findViewById(R.id.root).performClick();
        assertNotNull(SearchFormsTest.started(home, com.seltedex.android.hotels.ui.HotelInfoActivity.class));
    }


    /** The device's calendar holding one meeting in Boston. */
    public static class DeviceCalendar extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns the same single row whatever the uri, selection or order. The values fill the
         * requested projection columns in order, so the caller must ask for exactly seven matching
         * columns. The event starts 20 days ahead and lasts two hours.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            long start = System.currentTimeMillis() + 20 * DAY;
            rows.addRow(new Object[] {"ev-1", "Client meeting", "Boston, MA", 1, 0, start, start + 2 * 3600000L});
            return rows;
        }
        /**
         * The write and type operations do nothing.
         */
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** An account signed in on the device, the stand-in's user "ann". */
    static void signedInAsAnn() {
        android.accounts.AccountManager am = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication());
        android.accounts.Account account = new android.accounts.Account("ann@example.com", "com.seltedex");
        am.addAccountExplicitly(account, "pw", null);
        am.setAuthToken(account, "default", "tok-ann");
        StandInServer.get().tokens.put("tok-ann", "ann");
        // Also sets the app's kept access token, so app requests carry the account's token.
        com.seltedex.android.SeltedexApplication.setAccessToken("tok-ann");
    }

    @Test
    public void calendarMeetingBecomesASuggestedTrip() throws Exception {
        // Registers DeviceCalendar under the platform calendar authority, so the app's calendar
        // queries reach it.
        Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR);
        // an account signed in on the device, its home airport San Francisco
        signedInAsAnn();
        // Sets the account's home airport on the server before launch.
        DeviceApplication.request("POST", "/api/user/v1/basic_settings?home_airport=SFO", null, "tok-ann");
        Activity home = launch();
        for (int i = 0; i < 3; i++) {
            settle();
        }
        StandInServer.Exchange sent = StandInServer.get().last("/api/calendar/v1/suggest_searches");
        assertEquals(true, sent.body.contains("Client meeting"));
        // The request body carries the meeting title, and the sources param lists the sources
        // asked for.
        assertEquals("concur_itin,google,o365", sent.param("sources"));
        RecyclerView cards = home.findViewById(R.id.upcoming_trips_recycler_view);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 600);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals(true, texts(cards.findViewHolderForAdapterPosition(0).itemView).contains("Client meeting"));

        // the card's Flights button opens the flights from the home airport to the trip's city
        app.databinding.UpcomingTripCardBinding card = ((app.account.UpcomingTripsAdapter.UpcomingTripsViewHolder) cards.findViewHolderForAdapterPosition(0)).getBinding();
        card.flightsButton.performClick();
        Intent opened = SearchFormsTest.started(home, SearchHomeActivity.class);
        // The flight search travels inside the fragment_extras bundle: its origin is the home
        // airport and its destination the meeting city's airport.
        com.seltedex.android.flights.data.models.FlightSearch flights = opened.getBundleExtra("fragment_extras").getParcelable("flight_search");
        assertEquals("SFO", flights.getFirstSegment().getOrigin());
        assertEquals("BOS", flights.getFirstSegment().getDestination());

        // the card's hotel action searches the suggested trip's city
        card.priceText.performClick();
        settle();
        androidx.fragment.app.Fragment shown = ((SearchHomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The hotel action opens hotel results in this same activity, with the meeting's city as
        // the search location.
        assertEquals("Boston", ((com.seltedex.android.hotels.data.HotelSearch) shown.getArguments().getParcelable("hotel_search")).getWhere());
    }

    @Test
    public void unreadableCalendarStillAsksForSuggestedTrips() throws Exception {
        // calendar access granted, but the device has no calendar to read
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR);
        signedInAsAnn();
        launch();
        for (int i = 0; i < 3; i++) {
            settle();
        }
        StandInServer.Exchange sent = StandInServer.get().last("/api/calendar/v1/suggest_searches");
        assertNotNull(sent);
        assertEquals(0, new JSONObject(sent.body).getJSONArray("events").length());
    }

    @Test
    public void aStayAndAMeetingInOneCityShowAsTheirMergedTripCard() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR);
        signedInAsAnn();
        // ann's stay at a Boston hotel over the days of her Boston meeting
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Check-in 19 days ahead with three nights covers the meeting 20 days ahead.
        long checkIn = System.currentTimeMillis() + 19 * DAY;
        JSONObject options = new JSONObject(DeviceApplication.request("GET", "/api/hotel2/booking_options?id=3001&check_in=" + day.format(new Date(checkIn))
                + "&check_out=" + day.format(new Date(checkIn + 3 * DAY)) + "&guests=2&rooms=1", null, "tok-ann"));
        String stay = options.getJSONObject("stays").getJSONObject("3001").getJSONArray("stays").getJSONObject(0).toString();
        DeviceApplication.request("POST", "/api/bookings", "stay=" + java.net.URLEncoder.encode(stay, "UTF-8")
                + "&rooms=%5B%7B%7D%5D&cvc=123&guest%5Bfname%5D=Ann&guest%5Blname%5D=Lee&card_id=c1", "tok-ann");
        // Stores the default home airport, as a first start would.
        app.discover.airports.AirportPresenter.DEFAULT_HOME_AIRPORT.saveToPreferences();
        Activity home = launch();
        for (int i = 0; i < 3; i++) {
            settle();
        }
        RecyclerView cards = home.findViewById(R.id.upcoming_trips_recycler_view);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 600);
        assertEquals(1, cards.getAdapter().getItemCount());
        // the one card holds both: the stay's days and the meeting
        java.util.List<String> shown = texts(cards.findViewHolderForAdapterPosition(0).itemView);
        SimpleDateFormat weekday = new SimpleDateFormat("EEE, M/d", Locale.US);
        // The card shows the stay as weekday date ranges in the EEE, M/d pattern, joined by " - ".
        assertEquals(true, shown.contains(weekday.format(new Date(checkIn)) + " - " + weekday.format(new Date(checkIn + 3 * DAY))));
        assertEquals(true, shown.contains("Client meeting"));
    }
}
