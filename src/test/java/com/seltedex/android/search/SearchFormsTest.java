/*
 * Robolectric tests drive the integrated search screen's flight, hotel and car forms the way a
 * user would: focus a field, type into its overlay, tap a server suggestion, answer the calendar
 * picker, then press search. Each test then reads the search model out of the intent the form
 * starts, or out of the application's stored hotel search. Every UI step is followed by a
 * main-looper drain, and settle() also sleeps so that suggestion lookups on other threads can post
 * back. A @Before hook drops the shared snackbar manager so each test sees only its own snackbar.
 * Other tests run the path back from the results screen: editing a flight search, and the car
 * results web page calling its bridge.
 */
package com.seltedex.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import app.flights.listeners.FlightResultsFragment;
import com.seltedex.android.R;
import com.seltedex.android.cars.models.CarSearch;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.flights.service.LocationService;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.search.ui.IntegratedSearchActivity;
import com.seltedex.android.ui.AutoCompleteAdapter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** B-4, D-1, D-9, E-1, F-1: the search forms, from the form to the results they open. */
@RunWith(RobolectricTestRunner.class)
public class SearchFormsTest {

    /**
     * Runs 30 rounds of a 50 ms real sleep followed by a main-looper drain, about 1.5 s of wall
     * time. Work on other threads only reaches the main looper once it finishes, so a single idle
     * could return before those posts exist. If suggestions take longer than this window, a pick
     * finds an empty list.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * A null search opens an empty form. The launch extra is added only when a search is given,
     * under the key the activity's companion reports. setup() runs the whole create/start/resume
     * lifecycle, and settle() then lets the initial loads finish.
     */
    static Activity open(IntegratedSearchActivity.SEARCH_TYPE type, android.os.Parcelable search) throws Exception {
        Intent intent = IntegratedSearchActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), type);
        if (search != null) {
            intent.putExtra(IntegratedSearchActivity.Companion.getSearchObjExtra(), search);
        }
        Activity activity = Robolectric.buildActivity(IntegratedSearchActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Focuses a field, types in its suggestion overlay and picks the first suggestion the server gave. */
    static void pick(Activity a, int field, int editField, int list, String typed) throws Exception {
        // Resolves the id in the whole activity and delegates; multi-city tests pass row-scoped
        // views instead, because each leg row repeats the same ids.
        pick(a, a.findViewById(field), editField, list, typed);
    }

    static void pick(Activity a, View field, int editField, int list, String typed) throws Exception {
        // Focusing the compact field opens its edit overlay. The idle lets that swap happen before
        // the typed text goes into editField, which is looked up activity-wide.
        field.requestFocus();
        ShadowLooper.idleMainLooper();
        ((TextView) a.findViewById(editField)).setText(typed);
        settle();
        ListView suggestions = a.findViewById(list);
        int position = 0;
        // Skips rows the adapter reports as disabled, such as a header: with a header at 0 and
        // content at 1, position ends at 1. It needs at least one enabled row to stop.
        while (!suggestions.getAdapter().isEnabled(position)) {
            position++;
        }
        // the row tapped reads its name first, its place under it
        View row = suggestions.getChildAt(position - suggestions.getFirstVisiblePosition());
        // getChildAt counts from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition to find the on-screen child.
        int[] name = new int[2], place = new int[2];
        row.findViewById(R.id.title).getLocationInWindow(name);
        row.findViewById(R.id.subtitle).getLocationInWindow(place);
        // Order is only checked when the subtitle is visible; then the title's window y must be
        // smaller, meaning it sits above.
        assertTrue(row.findViewById(R.id.subtitle).getVisibility() != View.VISIBLE || name[1] < place[1]);
        // The click is given a freshly built view for the row, with the position used as both
        // position and id.
        suggestions.performItemClick(suggestions.getAdapter().getView(position, null, suggestions), position, position);
        settle();
    }

    /** Answers the date picker the form opened, as the user picking two dates would. */
    static void pickDates(Activity a, int dateField, int fromToday, int toToday) {
        // Single-range forms always use segment 0; for example 10 and 14 mean today plus 10 days
        // and today plus 14 days.
        pickDates(a, a.findViewById(dateField), 0, fromToday, toToday);
    }

    /** Answers the picker a date field opened with the days picked: one for a multi-city leg. */
    static void pickDates(Activity a, View dateField, int segment, int... days) {
        // The tap starts the picker for a result. The shadow records that start instead of
        // launching it, and the assertion below checks that it was the calendar picker.
        dateField.performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = Shadows.shadowOf(a);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals("com.seltedex.android.calendars.CalendarPickerActivity", picker.intent.getComponent().getClassName());
        // The segment index tells the form which multi-city leg the dates belong to.
        Intent picked = new Intent().putExtra("extra_segment_index", segment);
        for (int i = 0; i < days.length; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, days[i]);
            // The first offset fills the first date and every later one the second date, so a
            // single offset sends only a departure. Each Calendar keeps the current time of day.
            picked.putExtra(i == 0 ? "extra_first_date" : "extra_second_date", day);
        }
        // Hands the result back through the activity's result path for the recorded request, as if
        // the picker had finished with RESULT_OK.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, picked);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pops the shadow's queue of started intents until one targets cls, and returns null if none
     * does. Non-matching intents are thrown away and a match is consumed, so a second call cannot
     * find the same start again.
     */
    static Intent started(Activity a, Class<?> cls) {
        Intent next;
        while ((next = Shadows.shadowOf(a).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Forgets a snackbar an earlier test's screen left queued: the material library keeps one queue per process. */
    @org.junit.Before
    public void newSnackbarQueue() throws Exception {
        // The manager keeps a private static instance; setting it to null drops that instance and
        // any snackbar still queued on it from an earlier test's screen.
        java.lang.reflect.Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        queue.setAccessible(true);
        queue.set(null, null);
    }

    static String snackbar(Activity a) {
        // Advances the main looper by a second of scheduled time so that a posted show can run.
        // Returns null when no snackbar text view is in the activity's hierarchy.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView text = a.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void integratedFormSwitchesBetweenItsThreeForms() throws Exception {
        Activity a = open(IntegratedSearchActivity.SEARCH_TYPE.HOTEL, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.hotel_search_container).getVisibility());
        // Switching forms shows the car container and hides the hotel one, so only one form is
        // visible at a time.
        a.findViewById(R.id.ab_cars_toggle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.car_search_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.hotel_search_container).getVisibility());
    }

    @Test
    public void flightFormSearchesARoundTrip() throws Exception {
        Activity a = open(IntegratedSearchActivity.SEARCH_TYPE.FLIGHT, null);
        // "San Fr" and "Bost" are resolved to the first enabled suggestion the server returns, and
        // the asserts below expect SFO and BOS.
        pick(a, R.id.flight_from_edittext, R.id.flight_from_edittext_edit_mode, R.id.from_suggestions_listview, "San Fr");
        pick(a, R.id.flight_to_edittext, R.id.flight_to_edittext_edit_mode, R.id.to_suggestions_listview, "Bost");
        // Two dates, 10 and 14 days out, make a round trip; that is why two segments are asserted
        // below.
        pickDates(a, R.id.departing_date_label, 10, 14);
        // the passengers row opens its steppers; the cabin row swaps them for the cabins
        a.findViewById(R.id.flight_search_form_passenger_selector_container).performClick();
        // One tap on adult plus reads "2 people", so the form starts with one adult.
        a.findViewById(R.id.stepper_adults_plus).performClick();
        assertEquals("2 people", ((TextView) a.findViewById(R.id.search_form_passenger)).getText().toString());
        a.findViewById(R.id.stepper_children_plus).performClick();
        a.findViewById(R.id.stepper_infants_plus).performClick();
        assertEquals("1", ((TextView) a.findViewById(R.id.search_form_children_count)).getText().toString());
        a.findViewById(R.id.flight_search_form_cabin_class_selector_container).performClick();
        // Opening the cabin row collapses the passenger steppers.
        assertEquals(View.GONE, a.findViewById(R.id.flight_search_form_passenger_container).getVisibility());
        a.findViewById(R.id.cabin_class_business).performClick();
        assertEquals("Business", ((TextView) a.findViewById(R.id.search_form_cabin_class)).getText().toString());
        a.findViewById(R.id.search_button).performClick();

        Intent results = started(a, SearchHomeActivity.class);
        assertEquals(FlightResultsFragment.class.getName(), results.getStringExtra("fragment_name"));
        // The results intent names the fragment to host and carries the FlightSearch parcelable
        // inside the "fragment_extras" bundle.
        FlightSearch search = results.getBundleExtra("fragment_extras").getParcelable("flight_search");
        assertEquals(2, search.getSegments().size());
        assertTrue(search.getFirstSegment().getOrigin().startsWith("SFO - San Francisco"));
        assertTrue(search.getFirstSegment().getDestination().startsWith("BOS - Boston"));
        // The return leg starts where the outbound leg ends.
        assertEquals(search.getFirstSegment().getDestination(), search.getLastSegment().getOrigin());
        // what the results page is given to search
        JSONObject sent = FlightSearchUtils.toJson(search);
        // "pax" counts adults only (2); children and lap infants are sent under their own keys.
        assertEquals(2, sent.getInt("pax"));
        assertEquals(1, sent.getInt("children"));
        assertEquals(1, sent.getInt("infants_lap"));
        assertEquals("business", search.getCabin());
        // The last request StandInServer recorded on the autocomplete path carried the To field's
        // typed text unchanged as q.
        assertEquals("Bost", StandInServer.get().last("/api/autocomplete2").param("q"));
    }

    @Test
    public void multiCityFormSearchesTheLegsPicked() throws Exception {
        Activity a = open(IntegratedSearchActivity.SEARCH_TYPE.FLIGHT, null);
        // Multi-city mode is turned on and a segment row is added; the test then fills the first
        // two leg rows.
        a.findViewById(R.id.flight_text_multi_city_mode).performClick();
        a.findViewById(R.id.flight_search_form_multi_city_add_segment_container).performClick();
        android.view.ViewGroup legs = a.findViewById(R.id.flight_search_multi_city_container);
        String[] typed = {"Bost", "Lond", "Pari", "San Fr"};
        for (int leg = 0; leg < 2; leg++) {
            View row = legs.getChildAt(leg);
            // Leg 0 types typed[0] and typed[1], leg 1 types typed[2] and typed[3]: Boston to
            // London, then Paris to San Francisco.
            pick(a, row.findViewById(R.id.flight_from_edittext), R.id.flight_from_edittext_edit_mode, R.id.from_suggestions_listview, typed[2 * leg]);
            pick(a, row.findViewById(R.id.flight_to_edittext), R.id.flight_to_edittext_edit_mode, R.id.to_suggestions_listview, typed[2 * leg + 1]);
            // Leg dates are 10 and 17 days out, each sent with its own segment index.
            pickDates(a, row.findViewById(R.id.departing_date_label), leg, 10 + 7 * leg);
        }
        a.findViewById(R.id.search_button).performClick();

        FlightSearch search = started(a, SearchHomeActivity.class).getBundleExtra("fragment_extras").getParcelable("flight_search");
        JSONObject sent = FlightSearchUtils.toJson(search);
        assertEquals(2, search.getSegments().size());
        assertTrue(sent.getString("from0").startsWith("BOS - Boston") && sent.getString("to0").startsWith("LON - London"));
        assertTrue(sent.getString("from1").startsWith("PAR - Paris") && sent.getString("to1").startsWith("SFO - San Francisco"));
        // Millisecond difference divided by a day: 17 minus 10 gives 7.
        assertEquals(7, (search.getLastSegment().getDate().getTime() - search.getFirstSegment().getDate().getTime()) / 86400000L);
    }

    @Test
    public void editedFlightSearchOpensSwappedResults() throws Exception {
        long day = 86400000L;
        // A round trip SFO to BOS built directly, with legs 10 and 15 days out, opens the results
        // screen without going through the form.
        FlightSearch searched = new FlightSearch(Arrays.asList(
                new SegmentDetail("SFO", "BOS", new FlexibleDate(System.currentTimeMillis() + 10 * day, 0, 0)),
                new SegmentDetail("BOS", "SFO", new FlexibleDate(System.currentTimeMillis() + 15 * day, 0, 0))));
        Activity results = Robolectric.buildActivity(SearchHomeActivity.class, searched.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        // Looks the fragment up by tag first, then falls back to scanning the attached fragments
        // for its type; the last match found wins.
        FlightResultsFragment fragment = (FlightResultsFragment) ((SearchHomeActivity) results).getSupportFragmentManager()
                .findFragmentByTag(FlightResultsFragment.class.getName());
        if (fragment == null) {
            for (androidx.fragment.app.Fragment f : ((SearchHomeActivity) results).getSupportFragmentManager().getFragments()) {
                if (f instanceof FlightResultsFragment) {
                    fragment = (FlightResultsFragment) f;
                }
            }
        }
        // A RoboMenuItem with the edit id stands in for the toolbar tap; the resulting form intent
        // is captured and launched as a new activity.
        fragment.onMenuItemClick(new RoboMenuItem(R.id.menu_edit_search));
        Intent edit = started(results, IntegratedSearchActivity.class);

        Activity form = Robolectric.buildActivity(IntegratedSearchActivity.class, edit).setup().get();
        settle();
        // The fields show the bare codes given, since no autocomplete ran for them.
        assertEquals("SFO", ((TextView) form.findViewById(R.id.flight_from_edittext)).getText().toString());
        assertEquals("BOS", ((TextView) form.findViewById(R.id.flight_to_edittext)).getText().toString());
        // The switch swaps origin and destination before searching again.
        form.findViewById(R.id.flight_location_switch).performClick();
        form.findViewById(R.id.search_button).performClick();

        FlightSearch search = started(form, SearchHomeActivity.class).getBundleExtra("fragment_extras").getParcelable("flight_search");
        assertEquals("BOS", search.getFirstSegment().getOrigin());
        assertEquals("SFO", search.getFirstSegment().getDestination());
        assertEquals("SFO", search.getLastSegment().getOrigin());
        // The return date survives the swap unchanged.
        assertEquals(searched.getLastSegment().getDate().getTime(), search.getLastSegment().getDate().getTime());
    }

    @Test
    public void hotelFormSearchesACity() throws Exception {
        Activity a = open(IntegratedSearchActivity.SEARCH_TYPE.HOTEL, null);
        TextView where = a.findViewById(R.id.hotel_location_edittext);
        where.requestFocus();
        where.setText("Bost");
        settle();
        // the suggestions stand below the field, so what is typed shows; the city's row shows its icon
        ListView suggestions = a.findViewById(R.id.location_suggestions_listview);
        int[] field = new int[2], list = new int[2];
        where.getLocationInWindow(field);
        suggestions.getLocationInWindow(list);
        // The suggestion list's top must be at or below the field's bottom edge, so the typed text
        // is never covered.
        assertTrue(list[1] >= field[1] + where.getHeight());
        assertNotNull(((ImageView) suggestions.getChildAt(0).findViewById(R.id.landmark_icon)).getDrawable());
        // The hotel field is edited in place, so the same id serves as both field and edit field.
        pick(a, R.id.hotel_location_edittext, R.id.hotel_location_edittext, R.id.location_suggestions_listview, "Bost");
        // Check-in 20 days out and check-out 23 days out give the 3 nights asserted below.
        pickDates(a, R.id.check_in, 20, 23);
        a.findViewById(R.id.hotel_search_button).performClick();

        Intent results = started(a, SearchHomeActivity.class);
        assertNotNull(results);
        assertTrue(((TextView) a.findViewById(R.id.hotel_location_edittext)).getText().toString().startsWith("Boston"));
        // The hotel search is read from the application instance rather than from the intent.
        HotelSearch search = com.seltedex.android.SeltedexApplication.instance.getHotelSearch();
        assertTrue(search.getWhere().startsWith("Boston"));
        assertEquals(3, (search.getCheckOut() - search.getCheckIn()) / 86400000L);
    }

    /** Focuses a car form field and picks the first airport the server suggests for what is typed. */
    static void pickCar(Activity a, int row, String typed) throws Exception {
        // Every car row shares one edit field and one suggestion list; only the focused row
        // decides which location is set.
        a.findViewById(row).findViewById(R.id.hetv_car_select_destination).requestFocus();
        ShadowLooper.idleMainLooper();
        ((TextView) a.findViewById(R.id.hetv_input_city_airport)).setText(typed);
        settle();
        ListView suggestions = a.findViewById(R.id.listview_car_suggestions);
        // Always taps row 0 without skipping headers, unlike pick, so the first row must be a
        // suggestion.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        settle();
    }

    @Test
    public void carFormSearchesThePickupAndDropoffPicked() throws Exception {
        Activity a = open(IntegratedSearchActivity.SEARCH_TYPE.CAR, null);
        // Multi-drop mode shows the separate drop-off row that the second pickCar fills.
        a.findViewById(R.id.car_text_multi_drop_mode).performClick();
        pickCar(a, R.id.container_car_multi_pickup_from, "Oakl");
        pickCar(a, R.id.container_car_multi_dropoff_to, "Logan");
        // Pick-up 6 days out and drop-off 9 days out give the 3 days asserted below.
        pickDates(a, R.id.pickup_date_label, 6, 9);
        a.findViewById(R.id.btn_search_car).performClick();

        Intent results = started(a, SearchHomeActivity.class);
        assertEquals("app.autocomplete.CarSearchFragment", results.getStringExtra("fragment_name"));
        CarSearch.SearchForm form = results.getBundleExtra("fragment_extras").getParcelable("car_search");
        assertEquals("OAK", form.getPickupAirport().getCode());
        assertEquals("BOS", form.getDropoffAirport().getCode());
        assertEquals(3, (form.getDropoffDate().getTimeInMillis() - form.getPickupDate().getTimeInMillis()) / 86400000L);
    }

    /**
     * A filtering's header shows with its own list: while a filtering has run but its list is not
     * published, the car form's suggestion rows stay those on show (a header alone keeps its row 0).
     */
    @Test
    public void carSuggestionsChangeTheirHeaderWithTheListPublished() throws Exception {
        Activity a = open(IntegratedSearchActivity.SEARCH_TYPE.CAR, null);
        ListView list = a.findViewById(R.id.listview_car_suggestions);
        // Reaches through the composite adapter to its car adapter, whose rows the assertions
        // read.
        app.autocomplete.LocationSuggestionAdapter car = ((app.base.CompositeListAdapter) list.getAdapter()).carAdapter;
        Filter filter = car.getFilter();
        // Both methods are protected on Filter; calling them through reflection lets the test
        // separate the filtering step from the publishing step, which a Filter normally runs back
        // to back.
        Method perform = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        Method publish = Filter.class.getDeclaredMethod("publishResults", CharSequence.class,
                Class.forName("android.widget.Filter$FilterResults"));
        perform.setAccessible(true);
        publish.setAccessible(true);
        // no recent locations, so the header alone is on show; typed text is filtered on a thread of its
        // own, as the filter's worker does, until the server stand-in answered
        FutureTask<Object> typed = new FutureTask<>(() -> perform.invoke(filter, "Oakl"));
        new Thread(typed).start();
        // The main looper is drained while the worker runs, so any posts the filtering makes to
        // the UI thread run while the test waits.
        while (!typed.isDone()) {
            ShadowLooper.idleMainLooper();
        }
        // The filtering has finished but nothing is published yet: one row, still the header.
        assertEquals(1, car.getCount());
        assertEquals(AutoCompleteAdapter.ViewType.HEADER.ordinal(), car.getItemViewType(0));
        assertNotNull(car.getView(0, null, list));
        // Publishing replaces the header with the single Oakland suggestion.
        publish.invoke(filter, "Oakl", typed.get());
        assertEquals(1, car.getCount());
        assertEquals(AutoCompleteAdapter.ViewType.CONTENT.ordinal(), car.getItemViewType(0));
        assertEquals("Oakland International", ((TextView) car.getView(0, null, list).findViewById(R.id.title)).getText().toString());

        // the field emptied, with a departure searched before: the recent list, its header first
        Intent searched = new Intent().putExtra("com.seltedex.android.extra.LOCATION", "BOS - Logan International - Boston");
        // Calling onHandleIntent directly records the departure as a recent location before the
        // empty-text filtering runs.
        Robolectric.buildService(LocationService.class, searched).create().get().onHandleIntent(searched);
        // Runs on the test thread; its result is held back so the shown rows can be checked before
        // it is published.
        Object recent = perform.invoke(filter, "");
        // what the filtering hands the UI thread arrives there ahead of its list
        ShadowLooper.idleMainLooper();
        // After the idle the shown row is still Oakland's content row, so nothing the filtering
        // posted changed the rows early.
        assertEquals(1, car.getCount());
        assertEquals(AutoCompleteAdapter.ViewType.CONTENT.ordinal(), car.getItemViewType(0));
        publish.invoke(filter, "", recent);
        // Header plus one recent row gives 2, and row 1 shows the name part of the stored
        // location.
        assertEquals(2, car.getCount());
        assertEquals(AutoCompleteAdapter.ViewType.HEADER.ordinal(), car.getItemViewType(0));
        assertEquals("Logan International", ((TextView) car.getView(1, null, list).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void carResultsShowTheTitleTheirPageSets() throws Exception {
        // Pick-up 5 days out and drop-off 8 days out.
        Calendar pickup = Calendar.getInstance();
        pickup.add(Calendar.DAY_OF_MONTH, 5);
        Calendar dropoff = Calendar.getInstance();
        dropoff.add(Calendar.DAY_OF_MONTH, 8);
        Bundle extras = new Bundle();
        // The constructor takes the drop-off fields first; the asserts below expect SFO as pick-up
        // and LAX as drop-off.
        extras.putParcelable("car_search", new CarSearch.SearchForm(dropoff, "12:00PM", new CarSearch.BasicAirport("LAX", "Los Angeles International", "US"),
                "12:00PM", new CarSearch.BasicAirport("SFO", "San Francisco International", "US"), pickup));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHomeActivity.class)
                .putExtra("fragment_name", "app.autocomplete.CarSearchFragment").putExtra("fragment_extras", extras);
        Activity a = Robolectric.buildActivity(SearchHomeActivity.class, intent).setup().get();
        settle();
        android.webkit.WebView page = a.findViewById(R.id.car_search_result_webview);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("/mobile/hybrid_pages/cars"));
        // the page calls the app's bridge, as its script does: as it starts, then on the user the app hands it
        com.seltedex.android.flights.HybridPage.start(page);
        f.e.a.web.JsEventBridge bridge = (f.e.a.web.JsEventBridge) Shadows.shadowOf(page).getJavascriptInterface("seltedex");
        String shown = Shadows.shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(shown, shown.startsWith("window.HybridPages.showCarResultsList("));
        // The JSON argument is cut out between the first '(' and the last ')'.
        JSONObject search = new JSONObject(shown.substring(shown.indexOf('(') + 1, shown.lastIndexOf(')')));
        assertEquals("SFO", search.getString("pickup_airport"));
        assertEquals("LAX", search.getString("dropoff_airport"));
        // The bridge receives the event name and a JSON body whose data holds the title and
        // subtitle.
        bridge.handleEvent("SET_TITLE",
                "{\"name\":\"SET_TITLE\",\"data\":{\"title\":\"SFO rentals\",\"subtitle\":\"3 days\"}}");
        // The title update is posted to the main looper, so it is drained before the action bar is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("SFO rentals", ((TextView) a.findViewById(R.id.actionbar_detail_title)).getText().toString());
        assertEquals("3 days", ((TextView) a.findViewById(R.id.actionbar_detail_subtitle)).getText().toString());
    }

    @Test
    public void emptyFormsShowWhatIsMissingAndOpenNothing() throws Exception {
        Activity car = open(IntegratedSearchActivity.SEARCH_TYPE.CAR, null);
        car.findViewById(R.id.btn_search_car).performClick();
        assertEquals("Please enter a pick-up location.", snackbar(car));
        assertNull(started(car, SearchHomeActivity.class));
        // Three seconds of scheduled time pass so that the snackbar's timeout runs before the next
        // form opens.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Activity hotel = open(IntegratedSearchActivity.SEARCH_TYPE.HOTEL, null);
        hotel.findViewById(R.id.hotel_search_button).performClick();
        // The hotel message comes from a string resource, while the car message is compared as a
        // literal.
        assertEquals(hotel.getString(R.string.toast_missing_location), snackbar(hotel));
        assertNull(started(hotel, SearchHomeActivity.class));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // a stay longer than thirty nights is refused
        HotelSearch given = new HotelSearch.Builder().where("Boston, US")
                .checkIn(System.currentTimeMillis() + 10 * 86400000L).checkOut(System.currentTimeMillis() + 12 * 86400000L).build();
        // The given search fills in the location, so only the stay length can fail: 10 to 45 days
        // out is 35 nights, over the 30-night limit.
        Activity longStay = open(IntegratedSearchActivity.SEARCH_TYPE.HOTEL, given);
        pickDates(longStay, R.id.check_in, 10, 45);
        longStay.findViewById(R.id.hotel_search_button).performClick();
        assertEquals(longStay.getString(R.string.toast_error_hotel_search_greater_than_limit), snackbar(longStay));
        assertNull(started(longStay, SearchHomeActivity.class));
    }
}
