/*
 * Robolectric tests for the flight results screen, which hosts a FlightResultsWebView showing a
 * page from StandInServer. search() opens the screen with a round-trip FlightSearch intent, finds
 * its FlightResultsFragment, optionally signs in, and loads the page. It then acts as the page
 * would: it posts the search to the server and sends the page's events through HybridPage.send.
 * The activity, results, web and page fields it fills are read by the other helpers and by most
 * tests, so it runs first in those. Tests then send further page events or tap toolbar items, and
 * check the started intents, evaluated JavaScript, dialogs and fragments. Two tests build their
 * subject directly instead: the app-link service with its ResultReceiver, and a screen recreated
 * through an ActivityController.
 */
package com.seltedex.android.flights;

import static com.seltedex.android.flights.HybridPage.load;
import static com.seltedex.android.flights.HybridPage.post;
import static com.seltedex.android.flights.HybridPage.send;
import static com.seltedex.android.flights.HybridPage.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.flights.listeners.FlightResultsFragment;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.flights.data.FlightsRecentSearch;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.service.AppToAppLinkFetchingService;
import com.seltedex.android.flights.ui.DateSuggestionView_MWeb;
import com.seltedex.android.flights.ui.FlightResultsWebView;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.search.ui.IntegratedSearchActivity;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** Flight results (D-2 to D-9): the hybrid page the search form opens, and what the screen does with it. */
@RunWith(RobolectricTestRunner.class)
public class FlightResultsTest {
    /**
     * Screen opened by search(), or by the filter test through its controller.
     */
    FragmentActivity activity;
    /**
     * Results fragment found in the screen's fragment manager; tests read its search,
     * pendingSearch and url, and call onDalneLixClicked on it.
     */
    FlightResultsFragment results;
    /**
     * The hybrid page's web view; page events are sent into it, and the JavaScript the app
     * evaluates is read back through its shadow.
     */
    FlightResultsWebView web;
    /**
     * Server response to the posted search, holding the search's tab_iden, the legs with their
     * routings, and the date suggestions.
     */
    JSONObject page;

    /** The search form's intent for SFO to Boston and back, a month out. */
    Intent searchIntent() {
        // Dates are set relative to the current day, departing in 30 days and returning 7 days
        // later, so both stay in the future whenever the test runs.
        Calendar out = Calendar.getInstance();
        out.add(Calendar.DATE, 30);
        Calendar back = Calendar.getInstance();
        back.add(Calendar.DATE, 37);
        return new FlightSearch("SFO", "BOS", FlexibleDate.fromCalendar(out), FlexibleDate.fromCalendar(back), false)
                .createIntent(RuntimeEnvironment.getApplication());
    }

    /** The search form's result: SFO to Boston and back, a month out; the page loads and makes the search. */
    String search(boolean signedIn) throws Exception {
        activity = HybridPage.open(searchIntent());
        // When several fragments match, the last one wins; any other fragments on the screen are
        // skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlightResultsFragment) {
                results = (FlightResultsFragment) f;
            }
        }
        web = activity.findViewById(R.id.flight_results_webview_container);
        // Signing in is optional; a null token makes the posts below go out without a session.
        String token = signedIn ? HybridPage.signIn() : null;
        load(web);
        // After loading, the app's first call into the page must be the routing-selection update,
        // showing that load() ran the page's setup.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("window.HybridPages.replaceSelectedRoutingIdens"));
        // The fragment's own search, serialized by FlightSearchUtils, is posted as the page would
        // post it; the response feeds the events below and routing().
        page = post("/api/flights/search", FlightSearchUtils.toJson(results.search), token);
        send(web, "FLIGHT_SEARCH_CREATED", new JSONObject().put("search", page.getJSONObject("search")));
        send(web, "FLIGHT_RESULTS_NUM_RESULTS_CHANGED", new JSONObject().put("count", 4));
        return token;
    }

    /**
     * Returns the first routing's iden for a leg of the server response: 0 for the outbound leg, 1
     * for the return leg.
     */
    String routing(int leg) throws Exception {
        return page.getJSONArray("legs").getJSONObject(leg).getJSONArray("routings").getJSONObject(0).getString("iden");
    }

    /**
     * Picks one routing for each of the round trip's two legs, which is what moves the screen to
     * the summary.
     */
    void selectBothLegs() throws Exception {
        send(web, "FLIGHT_RESULTS_ROUTINGS_SELECTED",
                new JSONObject().put("selectedRoutingIdens", new JSONArray().put(routing(0)).put(routing(1))));
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.base_activity_title)).getText().toString();
    }

    /**
     * Runs the toolbar item's action as a tap would, then settles so any work it posts finishes
     * before the test checks the result.
     */
    void tapMenu(int id) throws Exception {
        ((BaseActivity) activity).getToolbar().getMenu().performIdentifierAction(id, 0);
        settle();
    }

    @Test
    public void theFormsSearchRunsOnTheHybridPageAndIsKept() throws Exception {
        StandInServer s = StandInServer.get();
        search(false);
        assertTrue(shadowOf(web).getLastLoadedUrl().equals(s.baseUrl() + "/mobile/hybrid_pages"));
        // The route and the two-way arrow appear in the bar's detail title, while the toolbar's
        // own title stays empty.
        assertEquals("SFO ⇆ BOS", ((TextView) activity.findViewById(R.id.actionbar_detail_title)).getText().toString());
        assertEquals(null, ((BaseActivity) activity).getToolbar().getTitle()); // the bar shows no title of its own
        // The fragment's pending search takes its id from the FLIGHT_SEARCH_CREATED event, so it
        // matches the server's tab_iden.
        assertEquals(page.getJSONObject("search").getString("tab_iden"), results.pendingSearch.getSearchId());
        StandInServer.User user = s.users.get(com.seltedex.android.SeltedexApplication.getUserId(activity));
        assertEquals("flight", user.recentSearches.get(0).getString("search_kind"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBarReadsTheRouteAndBothDatesBesideItsTwoActions() throws Exception {
        search(false);
        TextView route = activity.findViewById(R.id.actionbar_detail_title), dates = activity.findViewById(R.id.actionbar_detail_subtitle);
        assertEquals(1, route.getLineCount());
        assertEquals(1, dates.getLineCount());
        assertEquals(0, dates.getLayout().getEllipsisCount(0));
        assertTrue(activity.findViewById(R.id.menu_edit_search).isShown());
        View more = activity.findViewById(R.id.menu_overflow);
        assertTrue(more.isShown());
        assertEquals("More options", more.getContentDescription()); // the overflow icon, not its words
    }

    @Test
    public void theAppAsksThePageForReadinessThroughItsOwnInterface() throws Exception {
        search(false);
        // The web client's page-finished callback is called directly, as the web view would call
        // it when the load ends.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // On page finish the app calls the page's own handler with the readiness event, and the
        // web view is left visible.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("seltedex.handleEvent('API_READY'"));
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void choosingEveryLegOpensThePartnersBookingLink() throws Exception {
        search(false);
        selectBothLegs();
        // Once every leg is chosen, the screen's title becomes the summary label.
        assertEquals(activity.getString(R.string.activity_label_flights_summary), title());
        // What the page sends: its booking link and fallback, on the page's own server.
        String itin = routing(0) + "," + routing(1), link = StandInServer.get().baseUrl() + "/api/flights/book?airline=United&itin=" + itin;
        send(web, "FLIGHT_RESULTS_BOOKING_URL_SELECTED", new JSONObject()
                .put("url", link).put("fallbackURL", StandInServer.get().baseUrl() + "/flightbook_stub/United?itin=" + itin));
        // The app opens the page's main url in a view intent rather than the fallback url.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        // The page the link names answers: the partner's booking page for the itinerary.
        assertTrue(new String(new java.net.URL(view.getDataString()).openStream().readAllBytes()).contains("Book itinerary " + itin));
    }

    @Test
    public void theUnitedAppLinkIsFetchedForABookingUrl() throws Exception {
        // The receiver writes the result code into the returned bundle, so one AtomicReference
        // carries both the code and the data.
        AtomicReference<Bundle> answer = new AtomicReference<>();
        // With a null handler, a ResultReceiver delivers onReceiveResult on the thread that sends
        // the result.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                data.putInt("code", code);
                answer.set(data);
            }
        };
        Bundle bundle = new Bundle();
        // The receiver travels inside a Bundle under the bundle_resultReceiver extra, next to the
        // booking url and itinerary id.
        bundle.putParcelable("resultReceiver", receiver);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppToAppLinkFetchingService.class)
                .putExtra("com.seltedex.android.flights.service.extra.EXTRA_BOOKING_URL",
                        android.net.Uri.parse("https://book.example/United?booking_url=https%3A%2F%2Fwww.united.example%2Fbook&payload=p1"))
                .putExtra("com.seltedex.android.flights.service.extra.ITIN_ID", "itin-1")
                .putExtra("bundle_resultReceiver", bundle);
        // The service is created and its onHandleIntent called directly, so the work runs without
        // the service being started.
        Robolectric.buildService(AppToAppLinkFetchingService.class, intent).create().get().onHandleIntent(intent);
        HybridPage.until(() -> answer.get() != null);
        assertEquals(2345868, answer.get().getInt("code"));
        android.net.Uri link = answer.get().getParcelable("com.seltedex.android.flights.service.extra.URI");
        assertEquals(StandInServer.get().baseUrl() + "/api/flights/book?airline=united&itin=itin-1", link.toString());
        // The booking url inside the query is URL-encoded; the service sends it to the server
        // decoded, which is what this assertion compares.
        assertEquals("https://www.united.example/book", StandInServer.get().last("/api/flights/v3/book").param("booking_url"));
    }

    @Test
    public void aSuggestedDatePairStartsANewSearch() throws Exception {
        search(false);
        JSONArray pairs = page.getJSONArray("date_suggestions");
        // The page's suggestions are sent to the app as raw state before the modal is asked for,
        // so the dates view has data to show.
        send(web, "DATE_SUGGESTIONS_RAW_STATE", pairs.toString());
        send(web, "FLIGHT_RESULTS_DATE_SUGGESTIONS_MODAL_REQUESTED", new JSONObject());
        DateSuggestionView_MWeb dates = activity.findViewById(R.id.date_suggestion);
        assertEquals(View.VISIBLE, dates.getVisibility());
        assertEquals(activity.getString(R.string.activity_label_flexible_dates), title());
        // The suggestion view is a web view of its own; once loaded, the app asks it to show the
        // suggestions.
        load(dates);
        assertTrue(shadowOf(dates).getLastEvaluatedJavascript().startsWith("window.HybridPages.showDateSuggestions"));
        JSONObject pair = pairs.getJSONObject(0);
        send(dates, "USER_CONFIRMED_NEW_DATES", pair);
        Intent again = shadowOf(activity).getNextStartedActivity();
        // Confirming a pair starts a new results screen whose flight_search carries the pair's
        // depart and return dates, both formatted as isoDateSecondary.
        FlightSearch next = again.getBundleExtra("fragment_extras").getParcelable("flight_search");
        assertEquals(pair.getString("departDate"), app.util.AppDateFormats.isoDateSecondary.format(next.getFirstSegment().getDate()));
        assertEquals(pair.getString("returnDate"), app.util.AppDateFormats.isoDateSecondary.format(next.getLastSegment().getDate()));
    }

    @Test
    public void sharingTheItineraryOpensTheShareSheet() throws Exception {
        search(false);
        selectBothLegs();
        tapMenu(R.id.menu_share_itin);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("itineraryShare");
        // The share text is built from both legs of the round trip.
        assertEquals("from SFO to BOS, BOS to SFO on Seltedex", sheet.getArguments().getString("share_description"));
    }

    @Test
    public void theHeartSavesTheItineraryOnThePage() throws Exception {
        search(false);
        selectBothLegs();
        tapMenu(R.id.menu_favorite);
        // Tapping the heart only asks the page to favorite the itinerary; the icon changes later,
        // on the page's answer.
        assertEquals("window.HybridPages.setIsActiveItinFavorite(true)", shadowOf(web).getLastEvaluatedJavascript());
        // The itinerary is saved on the server as the page would save it, keyed by the two
        // routings joined with a comma and the search's tab_iden.
        JSONObject saved = post("/api/favorited_itins/v1", new JSONObject().put("itin_id", routing(0) + "," + routing(1))
                .put("search_token", page.getJSONObject("search").getString("tab_iden")).put("is_favorited", true), null);
        send(web, "FLIGHT_BOOKING_FAVORITE_STATE_UPDATED", new JSONObject().put("isFavorite", saved.getJSONObject("favorited_itin").getBoolean("is_favorited")));
        // After the page reports the favorite state, the menu item's icon is built from the filled
        // heart resource.
        assertEquals(R.drawable.discover_heart_filled,
                shadowOf(((BaseActivity) activity).getToolbar().getMenu().findItem(R.id.menu_favorite).getIcon()).getCreatedFromResId());
    }

    @Test
    public void aFareAlertAskedForSignedOutOpensSignIn() throws Exception {
        search(false);
        // Asking for an alert first shows a confirmation dialog; settle lets it appear before its
        // button is clicked.
        results.onDalneLixClicked();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming only forwards the request to the page; the page decides, here reporting that
        // no one is signed in.
        assertEquals("window.HybridPages.addDalneLix()", shadowOf(web).getLastEvaluatedJavascript());
        send(web, "FLIGHT_RESULTS_FARE_ALERT_REQUESTED_WHILE_LOGGED_OUT", new JSONObject());
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // Sign-in opens for a result and is told to close itself when done.
        assertTrue(signIn.intent.getBooleanExtra("dismissWhenCompleted", false));
    }

    @Test
    public void aFareAlertAskedForSignedInIsSetAndKnownWhenTheSearchIsOpenedAgain() throws Exception {
        String token = search(true);
        results.onDalneLixClicked();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("window.HybridPages.addDalneLix()", shadowOf(web).getLastEvaluatedJavascript());
        JSONObject alertSearch = page.getJSONObject("search");
        // The alert is set on the server with the signed-in token, as the page would set it after
        // addDalneLix.
        post("/api/farealerts/set", new JSONObject().put("search_iden", alertSearch.getString("tab_iden"))
                .put("via_email", false).put("via_push", true), token);

        // The alert's search opened again (as its push or details do): the screen learns it has an alert.
        FragmentActivity again = HybridPage.open(FlightSearchUtils.fromJson(alertSearch).createIntent(activity));
        HybridPage.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        HybridPage.runServices();
        // The wait ends once the alert list has been requested, and settle lets the screen take in
        // the answer.
        HybridPage.until(() -> StandInServer.get().last("/api/farealerts/view") != null);
        settle();
        // Asking again on the reopened screen now shows the already-added message instead of
        // starting a new request.
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlightResultsFragment) {
                ((FlightResultsFragment) f).onDalneLixClicked();
            }
        }
        settle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.desc_fare_alert_already_added), message.getText().toString());
        assertEquals(token, StandInServer.get().last("/api/farealerts/view").header("Access-Token"));
    }

    @Test
    public void editingTheSearchOpensTheFormWithIt() throws Exception {
        search(false);
        tapMenu(R.id.menu_edit_search);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegratedSearchActivity.class.getName(), form.getComponent().getClassName());
        // The form receives the current search under the extra key that IntegratedSearchActivity
        // exposes.
        FlightSearch edited = form.getParcelableExtra(IntegratedSearchActivity.Companion.getSearchObjExtra());
        assertEquals("BOS", edited.getFirstSegment().getDestination());
    }

    @Test
    public void theKeptSearchComesBackFromTheParcelItTravelsIn() throws Exception {
        search(false);
        Intent intent = new Intent().putExtra("recent", new FlightsRecentSearch(results.search));
        Parcel parcel = Parcel.obtain();
        // Writing leaves the parcel's position at the end, so it is reset to 0 before the intent
        // is read back.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FlightsRecentSearch restored = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra("recent");
        parcel.recycle();
        assertEquals("BOS", restored.getFlightSearch().getFirstSegment().getDestination());
        // The recent search was built from a search alone, so no filter values come back.
        assertTrue(restored.mFilterValuesMap.isEmpty());
    }

    @Test
    public void theResultsLinkGivesEachLegOfARoundTripItsOwnDate() throws Exception {
        search(false);
        // Each leg gets its own indexed query keys: the outbound leg uses from0 and date0, and the
        // return leg uses from1 and date1.
        assertEquals("SFO", results.url.getQueryParameter("from0"));
        assertEquals(app.util.AppDateFormats.isoDateSecondary.format(results.search.getFirstSegment().getDate()), results.url.getQueryParameter("date0"));
        assertEquals("BOS", results.url.getQueryParameter("from1"));
        assertEquals(app.util.AppDateFormats.isoDateSecondary.format(results.search.getLastSegment().getDate()), results.url.getQueryParameter("date1"));
    }

    @Test
    public void aFilterDialogOpenWhenTheScreenIsRecreatedIsDismissedWithTheOldScreen() throws Exception {
        Intent intent = searchIntent();
        // Built through a controller instead of HybridPage.open, so the same screen can be
        // recreated later in the test.
        org.robolectric.android.controller.ActivityController<? extends FragmentActivity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup();
        web = screen.get().findViewById(R.id.flight_results_webview_container);
        load(web);
        // Minimal filter options: a single origin, a single destination, and a single airline and
        // its airports, with no alliances.
        JSONObject options = new JSONObject().put("possibleDepartAirports", new JSONArray().put(new JSONArray().put("SFO")))
                .put("possibleArriveAirports", new JSONArray().put(new JSONArray().put("BOS")))
                .put("airlinesByCode", new JSONObject().put("UA", new JSONObject().put("code", "UA").put("name", "United")))
                .put("airportsByCode", new JSONObject().put("SFO", new JSONObject().put("code", "SFO").put("name", "San Francisco"))
                        .put("BOS", new JSONObject().put("code", "BOS").put("name", "Boston")))
                .put("alliancesByAirlineCode", new JSONObject());
        JSONObject state = new JSONObject().put("numStops", new JSONObject().put("zero", true).put("one", false).put("twoOrMore", false))
                .put("fareClasses", new JSONArray().put("mixed")).put("allowedAirlines", new JSONArray().put("UA"))
                .put("allowedAlliances", new JSONArray()).put("allowedAirports", new JSONObject());
        // The page asks for the filter modal, sending both the current filter state and the
        // options to choose from.
        send(web, "FLIGHT_RESULTS_FILTER_MODAL_REQUESTED", new JSONObject().put("filterState", state).put("options", options));
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("mweb_filter_dialog"));
        // the dialog's listener is the screen that opened it, which the recreation destroys
        screen.recreate();
        settle();
        // After recreation, the new screen's fragment manager no longer holds the dialog.
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag("mweb_filter_dialog"));
    }
}
