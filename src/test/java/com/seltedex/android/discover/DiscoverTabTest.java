/*
 * Exercises the Discover tab through its real screens. openDiscoverTab seeds the default shared
 * preferences with an SFO departure, builds the package's launch activity, taps its Discover
 * entry, builds the activity that tap started, and waits for the themes request and list. Every
 * request goes to the object from StandInServer.get(); its last(path) gives the newest exchange
 * for a path, so tests can check both what the screens show and what parameters they sent. Because
 * results arrive asynchronously, waitFor polls a condition while pumping the main looper, advance
 * moves the looper clock past delayed posts, and shown looks for an added fragment with a view.
 * Signed-in tests first add an account and token and register that token with the server.
 */
package com.seltedex.android.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.fares.FareCalendarDay;
import com.seltedex.android.flights.data.models.FlightSearch;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.adapter.FareCalendarAdapter;
import app.discover.cache.FareCache;
import app.discover.departure.AirportSearchOwner;
import app.discover.filters.DiscoverCityFragment;
import app.discover.themes.filters.DiscoverThemesFragment;

/** The Discover tab's jobs (G-*), each from the tab a user taps on the launcher's screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {
    /**
     * Tests read its newest exchange for a path through last() and map signed-in tokens to users
     * through its tokens map.
     */
    private final StandInServer server = StandInServer.get();
    /**
     * Set by openDiscoverTab, which each test must call first. Every helper that finds views,
     * fragments or started intents reads from this activity.
     */
    private FragmentActivity tab;

    @Test
    public void homeShowsTheThemesFromTheDepartureAirport() throws Exception {
        openDiscoverTab();

        // Both the label's city and the themes request's origin come from the departure seeded in
        // preferences.
        assertEquals("from San Francisco", text(R.id.discover_home_airport_text));
        assertEquals("SFO", server.last("/api/explore/v2/themes/").param("origin"));
        RecyclerView themes = tab.findViewById(R.id.themes_container);
        // openDiscoverTab only waited for more than two themes, so this also checks that the rest
        // arrived.
        assertEquals(7, themes.getAdapter().getItemCount());
        assertEquals("Beach", ((TextView) themes.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) themes.getChildAt(0).findViewById(R.id.description)).getText().toString().matches("Destinations: \\d+"));
        assertEquals("Boston from", ((TextView) themes.getChildAt(0).findViewById(R.id.detail_description)).getText().toString());
        View header = tab.findViewById(R.id.header_appbar);
        assertTrue(((ImageView) header.findViewById(R.id.logo)).getDrawable() != null);
        assertTrue(((ImageView) header.findViewById(R.id.discover_chippy)).getDrawable() != null);
        assertTrue(((ImageView) header.findViewById(R.id.headerview_airplane)).getDrawable() != null);
        assertEquals(Color.WHITE, ((TextView) header.findViewById(R.id.discover_home_airport_text)).getCurrentTextColor());
    }

    @Test
    public void themeCardOpensItsDestinationsWithPrices() throws Exception {
        openDiscoverTab();
        RecyclerView themes = tab.findViewById(R.id.themes_container);
        themes.getChildAt(0).performClick();
        // Waits for the themes fragment and for the first card's theme request, whose path ends in
        // beach.
        waitFor(() -> shown(DiscoverThemesFragment.class) && server.last("/api/explore/v1/themes/beach") != null);

        assertEquals("SFO", server.last("/api/explore/v1/themes/beach").param("origin"));
        RecyclerView cities = tab.findViewById(R.id.themes_cities_recycler_view);
        // The city list fills after the theme answer. The recycler is captured once, so the wait
        // reads this same instance.
        waitFor(() -> cities.getChildCount() > 0);
        View first = cities.getChildAt(0);
        assertEquals("Boston", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // A positive height shows that the card was laid out, not just inflated.
        assertTrue(first.findViewById(R.id.destination_card).getHeight() > 0);
        assertTrue(((TextView) first.findViewById(R.id.detail_price)).getText().toString().matches("\\$\\d+"));

        first.findViewById(R.id.destination_card).performClick();
        // The waits on the price text cover the lowest fare arriving after the city page has
        // opened.
        waitFor(() -> shown(DiscoverCityFragment.class) && text(R.id.min_overall_price).startsWith("Lowest fare"));
        assertEquals("Boston", text(R.id.destination_name));
        assertTrue(text(R.id.min_overall_price).matches("Lowest fare: \\$\\d+"));
    }

    @Test
    public void tripLengthPickerOpensAtTheFiltersLengths() throws Exception {
        openDiscoverTab();
        ((RecyclerView) tab.findViewById(R.id.themes_container)).getChildAt(0).performClick();
        waitFor(() -> shown(DiscoverThemesFragment.class) && server.last("/api/explore/v1/themes/beach") != null);
        // The spinner header opens the filters, whose trip-length control the next wait looks for.
        tab.findViewById(R.id.themes_page_spinner_header).performClick();
        waitFor(() -> tab.findViewById(R.id.trip_length_spinner) != null);

        tab.findViewById(R.id.trip_length_spinner).performClick();
        ShadowLooper.idleMainLooper();
        // The picker is a dialog fragment found by its tag; its Dialog is cast to AlertDialog
        // below to reach the positive button.
        android.app.Dialog picker = ((androidx.fragment.app.DialogFragment) tab.getSupportFragmentManager()
                .findFragmentByTag("duration_picker_dialog")).getDialog();
        // The two pickers open at 1 and 17. Confirming that range leaves the trip-length text
        // reading Any.
        assertEquals(1, ((NumberPicker) picker.findViewById(R.id.duration1)).getValue());
        assertEquals(17, ((NumberPicker) picker.findViewById(R.id.duration2)).getValue());
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Any", text(R.id.trip_length_text));

        ((android.widget.Switch) tab.findViewById(R.id.weekends_only)).setChecked(true);
        // Once weekends only is switched on, the trip length can no longer be picked.
        assertTrue(!tab.findViewById(R.id.trip_length_spinner).isEnabled());
    }

    @Test
    public void whereToSearchListsPopularPlacesAndOpensTheCityOfTheAirportPicked() throws Exception {
        openDiscoverTab();
        // Focusing the where-to field, not clicking it, opens the search. The advance lets the
        // delayed open run before the wait begins.
        tab.findViewById(R.id.discover_where_to).requestFocus();
        advance(300);
        waitFor(() -> shown(AirportSearchOwner.class) && mergeList().getVisibility() == View.VISIBLE);
        // The popular-places request must ask for destination endpoints. Rows are looked up by
        // place id with rowOf, so the test does not depend on their order.
        assertTrue(server.last("/api/explore/v1/popular_discoveries").param("endpoints").contains("destination"));
        assertEquals("Boston", title(mergeList(), rowOf(mergeList(), "Boston")));
        assertEquals("London", title(mergeList(), rowOf(mergeList(), "LON")));

        ((TextView) tab.findViewById(R.id.search_view)).setText("Heath");
        ListView search = tab.findViewById(R.id.search_list);
        waitFor(() -> search.getAdapter().getCount() > 1);
        assertEquals("London", title(search, rowOf(search, "LON")));
        // rowOf gives an adapter index, but that row may not be a laid-out child yet; the next
        // wait ensures it is before tapping it.
        int heathrow = rowOf(search, "LHR");
        assertEquals("Heathrow", title(search, heathrow));
        waitFor(() -> search.getChildCount() > heathrow);
        // Uses real touch events at the row's place in the window instead of performItemClick, so
        // the row's own touch handling is exercised.
        tap(search.getChildAt(heathrow));
        advance(500);
        // Picking the Heathrow airport opens the page of its city LON, while the fare calendar is
        // asked for the airport code LHR itself.
        waitFor(() -> shown(DiscoverCityFragment.class) && server.last("/api/explore/v1/fare_calendar") != null);
        assertTrue(server.last("/api/explore/v1/destinations/LON") != null);
        assertEquals("LHR", server.last("/api/explore/v1/fare_calendar").param("destination"));
    }

    @Test
    public void backFromTheWhereToSearchLeavesTheHomeShown() throws Exception {
        openDiscoverTab();
        assertTrue(!shown(AirportSearchOwner.class));
        tab.findViewById(R.id.discover_where_to).requestFocus();
        advance(300);
        waitFor(() -> shown(AirportSearchOwner.class));

        tab.onBackPressed();
        // A full second of looper time lets any delayed removal of the search finish before the
        // check.
        advance(1000);
        assertTrue(!shown(AirportSearchOwner.class));
        assertEquals("from San Francisco", text(R.id.discover_home_airport_text));
    }


    @Test
    public void cityPageShowsTheFareCalendarAndLowestFareFromTheDepartureAirport() throws Exception {
        openDiscoverTab();
        openCityPage("BOS");
        waitFor(() -> server.last("/api/explore/v1/fare_calendar") != null
                && text(R.id.min_overall_price).startsWith("Lowest fare"));

        // The calendar and the destination details come from two requests for BOS. The calendar's
        // origin is the seeded departure.
        assertEquals("BOS", server.last("/api/explore/v1/fare_calendar").param("destination"));
        assertEquals("SFO", server.last("/api/explore/v1/fare_calendar").param("origin"));
        assertTrue(server.last("/api/explore/v1/destinations/BOS") != null);
        assertEquals("Boston", text(R.id.destination_name));
        assertEquals("From San Francisco (SFO)", text(R.id.origin_name));
        assertTrue(text(R.id.min_overall_price).matches("Lowest fare: \\$\\d+"));
        assertEquals("Prices found in the last 48 hours", text(R.id.fare_calendar_notice));
        android.view.ViewGroup months = tab.findViewById(R.id.fare_calendars);
        // The second month is laid out below the first, not beside it or over it.
        assertTrue(months.getChildAt(1).getTop() >= months.getChildAt(0).getBottom());
        assertEquals(7, ((GridView) months.getChildAt(0).findViewById(R.id.calendar_grid)).getNumColumns());
        RecyclerView deals = tab.findViewById(R.id.weekend_deals);
        waitFor(() -> deals.getChildCount() > 0);
        // Checks the card under the carousel's centre, since cards at its edges may show only in
        // part.
        View card = deals.findChildViewUnder(deals.getWidth() / 2f, deals.getHeight() / 2f).findViewById(R.id.carousel_card);
        assertTrue(((TextView) card.findViewById(R.id.new_price)).getText().toString().matches("\\$\\d+"));
        assertTrue(card.findViewById(R.id.discover_discount).getHeight() > 0);
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        // The card's centre must lie within one pixel of the screen's horizontal centre; the third
        // argument is the allowed delta.
        assertEquals(tab.getResources().getDisplayMetrics().widthPixels / 2, at[0] + card.getWidth() / 2, 1);
        card.findViewById(R.id.discover_discount).getLocationOnScreen(at);
        // The discount badge must end within the screen's width.
        assertTrue(at[0] + card.findViewById(R.id.discover_discount).getWidth() <= tab.getResources().getDisplayMetrics().widthPixels);
        boolean alertsFetched = false;
        // Drains every service intent the activity started; at least one must carry the action
        // fetch_farealerts.
        for (Intent started; (started = shadowOf(tab).getNextStartedService()) != null; ) {
            alertsFetched |= "fetch_farealerts".equals(started.getAction());
        }
        assertTrue(alertsFetched);

        // Neither the travellers spinner nor the search button shows before a day is picked.
        assertTrue(!tab.findViewById(R.id.num_persons).isShown() && !tab.findViewById(R.id.search).isShown());
        GridView month = months.getChildAt(1).findViewById(R.id.calendar_grid);
        // The cell index is 7 plus the adapter's first-day offset plus 3. With an offset of 2, for
        // example, it is cell 12. The second calendar test uses the same formula.
        int fourth = 7 + ((FareCalendarAdapter) month.getAdapter()).getFirstDayOffset() + 3;
        // The first tap picks a departure and opens the return sheet with defaults of 1 traveler,
        // Economy and origin SFO.
        month.performItemClick(month.getChildAt(fourth), fourth, 0);
        assertTrue(tab.findViewById(R.id.select_return_sheet).isShown());
        assertEquals("1 traveler", ((android.widget.Spinner) tab.findViewById(R.id.num_persons)).getSelectedItem());
        assertEquals("Economy", ((android.widget.Spinner) tab.findViewById(R.id.economy)).getSelectedItem());
        assertEquals("SFO", text(R.id.origin_code));
        // A second tap six cells on picks the return. After a short advance, the departure,
        // in-between and return cells each show their marker with a non-zero height.
        month.performItemClick(month.getChildAt(fourth + 6), fourth + 6, 0);
        advance(100);
        assertTrue(month.getChildAt(fourth).findViewById(R.id.departure_date_return_selected).getHeight() > 0);
        assertTrue(month.getChildAt(fourth + 3).findViewById(R.id.intermediate_day_background).getHeight() > 0);
        assertTrue(month.getChildAt(fourth + 6).findViewById(R.id.return_date).getHeight() > 0);
        tap(tab.findViewById(R.id.search));
        // Search starts an activity whose fragment_name extra names the flight results fragment.
        assertTrue(shadowOf(tab).getNextStartedActivity().getStringExtra("fragment_name").endsWith("FlightResultsFragment"));

        // After back, a tap on the next cell shows the no-return state and hides the
        // selected-return view.
        tab.onBackPressed();
        month.performItemClick(month.getChildAt(fourth + 1), fourth + 1, 0);
        assertTrue(tab.findViewById(R.id.return_date_none).isShown());
        assertTrue(!tab.findViewById(R.id.return_date_selected).isShown());
    }

    @Test
    public void aNewDepartureLeavesNoDayOfTheLastSelectionMarked() throws Exception {
        openDiscoverTab();
        openCityPage("BOS");
        waitFor(() -> ((android.view.ViewGroup) tab.findViewById(R.id.fare_calendars)).getChildCount() > 1);
        GridView month = ((android.view.ViewGroup) tab.findViewById(R.id.fare_calendars)).getChildAt(1).findViewById(R.id.calendar_grid);
        int fourth = 7 + ((FareCalendarAdapter) month.getAdapter()).getFirstDayOffset() + 3;
        month.performItemClick(month.getChildAt(fourth), fourth, 0);
        month.performItemClick(month.getChildAt(fourth + 6), fourth + 6, 0);
        advance(100);
        // With a return six cells on, the cell two after the departure is in between and marked.
        assertTrue(month.getChildAt(fourth + 2).findViewById(R.id.intermediate_day_background).getHeight() > 0);

        tab.onBackPressed();
        // After back, a tap four cells on starts a new departure; neither the old departure cell
        // nor an old in-between cell may stay marked.
        month.performItemClick(month.getChildAt(fourth + 4), fourth + 4, 0);
        advance(100);
        assertTrue(!month.getChildAt(fourth).findViewById(R.id.departure_date_return_selected).isShown());
        assertTrue(!month.getChildAt(fourth + 2).findViewById(R.id.intermediate_day_background).isShown());
    }

    /** Taps Flight deals and waits for its list to show deals. */
    void openFlightDeals() throws Exception {
        tab.findViewById(R.id.flight_deals).performClick();
        // The deals list may not exist until its fragment builds it, so the wait checks for it
        // before counting its children.
        waitFor(() -> shown(app.discover.deals.DiscoverDealsFragment.class) && tab.findViewById(R.id.deals_list) != null
                && ((RecyclerView) tab.findViewById(R.id.deals_list)).getChildCount() > 0);
    }

    @Test
    public void flightDealsListJumpsToItsLastDeal() throws Exception {
        openDiscoverTab();
        openFlightDeals();
        RecyclerView deals = tab.findViewById(R.id.deals_list);
        // Cannot be -1 here, because openFlightDeals has already waited for at least one row.
        int last = deals.getAdapter().getItemCount() - 1;

        deals.scrollToPosition(last);
        ShadowLooper.idleMainLooper();
        // A non-null holder means the last row was bound and laid out after the scroll.
        assertTrue(deals.findViewHolderForAdapterPosition(last) != null);
    }

    /** The Discover tab for a signed-in traveller (token tok1, known to the stand-in as the device's user). */
    private void openDiscoverTabSignedIn() throws Exception {
        // Signs in two ways: an account with an auth token of type default in AccountManager, and
        // the same token set on the application.
        android.accounts.AccountManager am = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication());
        android.accounts.Account account = new android.accounts.Account("ann@example.com", "com.seltedex");
        am.addAccountExplicitly(account, "pw", null);
        am.setAuthToken(account, "default", "tok1");
        com.seltedex.android.SeltedexApplication.setAccessToken("tok1");
        openDiscoverTab();
        // Maps tok1 on the server to the app's user id, so requests carrying that token count as
        // this user's.
        server.tokens.put("tok1", com.seltedex.android.SeltedexApplication.getUserId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void heartOnTheCityPageKeepsTheDestinationAmongTheUsersFavourites() throws Exception {
        openDiscoverTabSignedIn();
        openCityPage("BOS");
        // The heart can exist before its listener is set, so the wait covers both.
        waitFor(() -> tab.findViewById(R.id.menu_favorite) != null && tab.findViewById(R.id.menu_favorite).hasOnClickListeners());
        View heart = tab.findViewById(R.id.menu_favorite);

        heart.performClick();
        waitFor(() -> server.last("/api/explore/v1/favorites/BOS") != null);
        StandInServer.Exchange saved = server.last("/api/explore/v1/favorites/BOS");
        // The save must be a POST with discovery_type destination and tok1 in the Access-Token
        // header. Afterwards the heart's tag holds TRUE.
        assertEquals("POST", saved.method);
        assertEquals("destination", saved.param("discovery_type"));
        assertEquals("tok1", saved.header("Access-Token"));
        assertEquals(Boolean.TRUE, heart.getTag());
    }

    @Test
    public void bellOnTheCityPageMakesAFareAlertForTheDatesPicked() throws Exception {
        openDiscoverTabSignedIn();
        openCityPage("BOS");
        waitFor(() -> ((android.view.ViewGroup) tab.findViewById(R.id.fare_calendars)).getChildCount() > 1);
        GridView month = ((android.view.ViewGroup) tab.findViewById(R.id.fare_calendars)).getChildAt(1).findViewById(R.id.calendar_grid);
        int day = 0;
        // Skips leading cells whose item is null or has no date, to find the second month's first
        // real day.
        while (month.getAdapter().getItem(day) == null || ((FareCalendarDay) month.getAdapter().getItem(day)).getDate() == null) {
            day++;
        }
        // A new detached View is passed in place of the cell, so the clicks work whether or not
        // the grid has laid out those cells. The two positions are three cells apart.
        month.performItemClick(new View(tab), day + 2, 0);
        month.performItemClick(new View(tab), day + 5, 0);

        shadowOf(tab).clickMenuItem(R.id.menu_add_fare_alert); // the first tap only expands the page
        shadowOf(tab).clickMenuItem(R.id.menu_add_fare_alert);
        // Runs started services in four rounds, so services started while an earlier round ran
        // also get run.
        for (int i = 0; i < 4; i++) {
            runStartedServices();
        }
        // Success is observed only through the latest toast's text.
        waitFor(() -> tab.getString(R.string.toast_fare_alert_added).equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Exchange set = server.last("/api/farealerts/set");
        assertEquals("tok1", set.header("Access-Token"));
        assertEquals("create_dalnelix", set.param("method"));
    }

    @Test
    public void changingTheDepartureAirportReloadsTheHomeFromIt() throws Exception {
        openDiscoverTab();
        // Tapping the home airport label opens the change-airport screen.
        tab.findViewById(R.id.discover_home_airport_text).performClick();
        advance(500);
        waitFor(() -> shown(app.discover.departure.ChangeAirportFragment.class));
        assertTrue(((ImageView) tab.findViewById(R.id.navigation)).getDrawable() != null);
        ((TextView) tab.findViewById(R.id.search_view)).setText("Bos");
        ListView results = tab.findViewById(R.id.discover_change_airport_list);
        // The autocomplete request and the filled result list are both awaited before a row is
        // picked.
        waitFor(() -> server.last("/api/autocomplete2") != null && results.getAdapter().getCount() > 0);

        // Picks the BOS row by its adapter index; no row view is needed, so null is passed.
        results.performItemClick(null, rowOf(results, "BOS"), 0);
        // Picking BOS must reload the themes with BOS as origin, and then the label changes to
        // read from Boston.
        waitFor(() -> "BOS".equals(server.last("/api/explore/v2/themes/").param("origin")));
        waitFor(() -> text(R.id.discover_home_airport_text).startsWith("from Boston"));
    }

    @Test
    public void flightDealsListsTheDealsFromTheDepartureAirport() throws Exception {
        openDiscoverTab();
        tab.findViewById(R.id.flight_deals).performClick();
        waitFor(() -> shown(app.discover.deals.DiscoverDealsFragment.class));

        com.google.android.material.tabs.TabLayout tabs = tab.findViewById(R.id.deals_pager_tabs);
        // Exactly two tabs: top deals first, then weekend deals.
        assertEquals(2, tabs.getTabCount());
        assertEquals(tab.getString(R.string.category_top_deal), String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(tab.getString(R.string.label_weekend_flight_deals), String.valueOf(tabs.getTabAt(1).getText()));
        waitFor(() -> tab.findViewById(R.id.deals_list) != null
                && ((RecyclerView) tab.findViewById(R.id.deals_list)).getChildCount() > 0);
        View firstDeal = ((RecyclerView) tab.findViewById(R.id.deals_list)).getChildAt(0);
        assertTrue(((TextView) firstDeal.findViewById(R.id.new_price)).getText().toString().matches("\\$\\d+"));
        // Matches text such as "4-day trip (Thu - Mon)": digits, "-day trip", then two words in
        // parentheses joined by " - ".
        assertTrue(((TextView) firstDeal.findViewById(R.id.duration)).getText().toString().matches("\\d+-day trip \\(\\w+ - \\w+\\)"));
        // A deal's title is never the departure city itself.
        assertTrue(!"San Francisco".equals(((TextView) firstDeal.findViewById(R.id.title)).getText().toString()));
        assertTrue(firstDeal.findViewById(R.id.discover_discount).getHeight() > 0);

        // Tapping the second tab's view with touch events must move the pager to page 1.
        tap(tabs.getTabAt(1).view);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) tab.findViewById(R.id.deals_pager)).getCurrentItem());
    }

    /**
     * Without openDiscoverTabSignedIn there is no account or token, so the heart must start a
     * sign-in activity and send no favourite request.
     */
    @Test
    public void heartAsksAGuestToSignInAndSavesNothing() throws Exception {
        openDiscoverTab();
        openCityPage("BOS");
        waitFor(() -> tab.findViewById(R.id.menu_favorite) != null && tab.findViewById(R.id.menu_favorite).hasOnClickListeners());
        View heart = tab.findViewById(R.id.menu_favorite);

        heart.performClick();
        ShadowLooper.idleMainLooper();
        Intent signIn = shadowOf(tab).getNextStartedActivity();
        assertTrue(signIn != null && signIn.getComponent().getClassName().contains("SignIn"));
        assertEquals(null, server.last("/api/explore/v1/favorites/BOS"));
    }

    @Test
    public void holidayPickedInTheThemeFiltersAsksForThoseExactDates() throws Exception {
        openDiscoverTab();
        ((RecyclerView) tab.findViewById(R.id.themes_container)).getChildAt(0).performClick();
        waitFor(() -> shown(DiscoverThemesFragment.class) && server.last("/api/explore/v1/themes/beach") != null);
        tab.findViewById(R.id.themes_page_spinner_header).performClick();
        waitFor(() -> tab.findViewById(R.id.holidays) != null
                && ((android.view.ViewGroup) tab.findViewById(R.id.holidays)).getChildCount() > 0);
        android.view.ViewGroup holidays = tab.findViewById(R.id.holidays);

        TextView first = (TextView) holidays.getChildAt(0);
        // There are as many holiday entries as the holidays request's limit parameter asked for.
        assertEquals(server.last("/api/holidays/v1/upcoming").param("limit"), String.valueOf(holidays.getChildCount()));
        first.performClick();
        tab.findViewById(R.id.done_button).performClick();
        waitFor(() -> server.last("/api/explore/v1/known_dates/themes/beach") != null);
        StandInServer.Exchange asked = server.last("/api/explore/v1/known_dates/themes/beach");
        assertEquals("SFO", asked.param("origin"));
        // Compares the dates as strings. This orders them correctly when both are written year
        // first with fixed-width fields.
        assertTrue(asked.param("departure_dates").compareTo(asked.param("return_dates")) < 0);
    }

    @Test
    public void exactDatesListShowsEachCityOnceBelowItsHeaderAndAfterItsClose() throws Exception {
        openDiscoverTab();
        RecyclerView themes = tab.findViewById(R.id.themes_container);
        // Scrolls first so that position 2 has a view holder. That third theme's request path ends
        // in city.
        themes.scrollToPosition(2);
        ShadowLooper.idleMainLooper();
        themes.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> shown(DiscoverThemesFragment.class) && server.last("/api/explore/v1/themes/city") != null);
        waitFor(() -> ((RecyclerView) tab.findViewById(R.id.themes_cities_recycler_view)).getChildCount() > 0);
        // The cities in the default listing, kept to compare with the exact-dates listing.
        List<String> answer = rowTitles(tab.findViewById(R.id.themes_cities_recycler_view));
        tab.findViewById(R.id.themes_page_spinner_header).performClick();
        waitFor(() -> tab.findViewById(R.id.holidays) != null
                && ((android.view.ViewGroup) tab.findViewById(R.id.holidays)).getChildCount() > 0);
        ((android.view.ViewGroup) tab.findViewById(R.id.holidays)).getChildAt(0).performClick();
        tab.findViewById(R.id.done_button).performClick();
        RecyclerView cities = tab.findViewById(R.id.themes_cities_recycler_view);
        waitFor(() -> server.last("/api/explore/v1/known_dates/themes/city") != null
                && cities.getChildAt(0) != null && cities.getChildAt(0).findViewById(R.id.close) != null);
        List<String> exact = rowTitles(cities);
        // In exact-dates mode, row 0 has no title and carries the close control. The remaining
        // rows hold the same cities as before, one row each.
        assertEquals(null, exact.get(0));
        assertEquals(answer.size(), exact.size() - 1);
        assertEquals(new HashSet<>(answer), new HashSet<>(exact.subList(1, exact.size())));
        // Row 1's card must search for the city that row shows.
        assertEquals(exact.get(1), openedCity(cities, 1));

        // Closing the top row removes it: the titles become the exact list without it, and row 1
        // now opens the next city.
        cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(exact.subList(1, exact.size()), rowTitles(cities));
        assertEquals(exact.get(2), openedCity(cities, 1));
    }

    // ---- the user's steps

    /** A user whose departure airport is San Francisco taps the Discover tab on the launcher's screen. */
    private void openDiscoverTab() throws Exception {
        // Each test is a new process to the app: no fare calendar is cached from the tests before.
        FareCache.cache.cache.evictAll();
        Context app = RuntimeEnvironment.getApplication();
        // The coordinates are stored as the raw long bits of their doubles because putLong takes
        // only longs. commit writes them before any activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("departure_airport_code", "SFO").putString("departure_airport_name", "San Francisco")
                .putString("departure_airport_city", "San Francisco").putString("departure_airport_country_code", "US")
                .putBoolean("departure_is_airport", false)
                .putLong("departure_latitude", Double.doubleToRawLongBits(37.7749))
                .putLong("departure_longitude", Double.doubleToRawLongBits(-122.4194)).commit();
        // The launcher activity is loaded by the class name in the launch intent, so the test does
        // not depend on which class that is.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        home.findViewById(R.id.nav_discover_container).performClick();
        // The Discover tap only records an intent; the tab is built from it here.
        Intent next = shadowOf(home).getNextStartedActivity();
        tab = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView themes = tab.findViewById(R.id.themes_container);
        // More than two themes are enough for the tests that tap the first or the third card.
        waitFor(() -> server.last("/api/explore/v2/themes/") != null && themes.getAdapter().getItemCount() > 2);
    }

    /** Opens the where-to search and picks a place from its popular list. */
    private void openCityPage(String placeId) throws Exception {
        tab.findViewById(R.id.discover_where_to).requestFocus();
        advance(300);
        waitFor(() -> shown(AirportSearchOwner.class) && mergeList().getVisibility() == View.VISIBLE);
        // Picks the row whose place id matches; the wait that follows needs the destination
        // request for that same id.
        mergeList().performItemClick(null, rowOf(mergeList(), placeId), 0);
        advance(500);
        waitFor(() -> shown(DiscoverCityFragment.class) && server.last("/api/explore/v1/destinations/" + placeId) != null);
        // Extra looper time and an idle let the page's later work run before the caller's checks.
        advance(500);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the app's services that were started, as the device does. */
    private void runStartedServices() throws Exception {
        // Builds and starts, with start id 1, only services whose component is in the app's
        // package; intents with no component or another package are dropped. Twenty 50 ms sleeps
        // with idles, about a second, then let their work post back.
        for (Intent started; (started = shadowOf(tab).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(tab.getPackageName())) {
                Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
                        .create().startCommand(0, 1);
            }
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Taps the middle of a view where it shows on the screen, as a finger does. */
    private void tap(View view) {
        int[] at = new int[2];
        // Uses the window position because the events are dispatched to the window's decor view.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a click at the view's centre.
        tab.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tab.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The title each row of a list shows, scrolling to it as a user does; null for a row without one. */
    private static List<String> rowTitles(RecyclerView list) {
        // A RecyclerView holds holders only for rows near the visible area, so each row is
        // scrolled to before its holder is read. Scrolling back to 0 at the end leaves the top
        // rows bound for the caller.
        List<String> titles = new ArrayList<>();
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            ShadowLooper.idleMainLooper();
            TextView title = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.title);
            titles.add(title == null ? null : title.getText().toString());
        }
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        return titles;
    }

    /** Taps a row's card and gives the destination of the flight search it starts. */
    private String openedCity(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.destination_card).performClick();
        ShadowLooper.idleMainLooper();
        // The search travels in the started intent's fragment_extras bundle under flight_search.
        // The destination of its first segment is the city returned.
        FlightSearch search = shadowOf(tab).getNextStartedActivity().getBundleExtra("fragment_extras").getParcelable("flight_search");
        return search.getFirstSegment().getDestination();
    }

    private ListView mergeList() {
        return tab.findViewById(R.id.merge_list);
    }

    /**
     * Matches a Suggestion whose text is the id exactly or starts with the id and a space. LON
     * matches "LON" or "LON x" but not "LONX". Throws AssertionError when no row matches.
     */
    private static int rowOf(ListView list, String placeId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof AutocorrectAdapter.Suggestion
                    && (String.valueOf(row).equals(placeId) || String.valueOf(row).startsWith(placeId + " "))) {
                return i;
            }
        }
        throw new AssertionError(placeId + " not listed");
    }

    /** The title a list's row shows. */
    private static String title(ListView list, int row) {
        // Builds a new row view from the adapter instead of reading a laid-out child, so rows that
        // are off screen can be read too.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.title)).getText().toString();
    }

    /**
     * A fragment counts as shown only when it is added and its view exists.
     */
    private boolean shown(Class<? extends Fragment> type) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return true;
            }
        }
        return false;
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static void advance(long ms) {
        // Moves the main looper's clock forward by ms, running every post that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Polls up to 200 times, 50 ms apart, about ten seconds in all, idling the main looper after
     * each sleep. The final assert checks again, so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void flightDealsOpenedAgainShowTheirDeals() throws Exception {
        openDiscoverTab();
        // The second call's own wait is the check: after back, the reopened deals must fill their
        // list again.
        openFlightDeals();
        tab.onBackPressed();
        advance(500);
        waitFor(() -> !shown(app.discover.deals.DiscoverDealsFragment.class));

        openFlightDeals();
    }

    @Test
    public void recentAirportWithoutItsCityOpensTheCityPageOfTheAirportsNearIt() throws Exception {
        // LaGuardia kept from an earlier pick, without the city it is marketed under
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("where_to_recent_searches",
                "[{\"type\":\"station\",\"object\":{\"id\":\"LGA\",\"code\":\"LGA\",\"name\":\"LaGuardia\",\"city_name\":\"New York\"}}]").commit();
        // The recent searches were seeded before opening: a station entry for LaGuardia with a
        // city name but no city id.
        openDiscoverTab();
        tab.findViewById(R.id.discover_where_to).requestFocus();
        advance(300);
        waitFor(() -> shown(AirportSearchOwner.class) && mergeList().getVisibility() == View.VISIBLE);

        mergeList().performItemClick(null, rowOf(mergeList(), "LGA"), 0);
        waitFor(() -> shown(DiscoverCityFragment.class) && server.last("/api/explore/v1/fare_calendar") != null);
        // Picking that station asks for the airports adjacent to LGA. The page shows New York, and
        // the calendar is asked for LGA itself.
        assertEquals("LGA", server.last("/api/location/v1/adjacent").param("airport"));
        assertEquals("New York", text(R.id.destination_name));
        assertEquals("LGA", server.last("/api/explore/v1/fare_calendar").param("destination"));
    }
}
