/*
 * Robolectric tests that drive the account screens for alerts and notification settings against
 * StandInServer. Each test starts with openAccountTab, which opens the account home screen and
 * signs in. alertOn and traveller depend on that order: alertOn posts with the stored token, and
 * traveller looks up the signed-in user id. Tests then click into the UI and wait with until, or
 * first edit the traveller's server-side records to force a failure. Assertions read both the
 * rendered views and what the server recorded, such as the last request's headers and params and
 * the user's alert and settings data.
 */
package com.seltedex.android.flights;

import static com.seltedex.android.flights.HybridPage.post;
import static com.seltedex.android.flights.HybridPage.settle;
import static com.seltedex.android.flights.HybridPage.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.dalnelix.ui.DalneLixDetailsFragment;
import app.discover.cache.DalneLixManager;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.farealerts.ui.DalneLixState;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.home.AccountHomeActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** Fare alerts and notification settings (H-1 to H-5), for a signed-in traveller. */
@RunWith(RobolectricTestRunner.class)
public class FareAlertsTest {
    /**
     * Shared server instance obtained through get(); tests read its users, tokens and last
     * requests, and clear its tokens to make the server reject the session.
     */
    final StandInServer server = StandInServer.get();
    /**
     * Account home activity opened by openAccountTab; every UI lookup in these tests goes through
     * it, so it must be set before alertRows or any findViewById call.
     */
    FragmentActivity account;
    /**
     * Access token returned by signing in; alertOn sends it with each post, and tests compare it
     * with the Access-Token header the app sent.
     */
    String token;

    /** The Account tab, signed in. */
    void openAccountTab() throws Exception {
        // Clears the static cache before the screen opens, so the list checked later is what the
        // screen loads in this test rather than a value left in the static field.
        DalneLixState.fareAlerts = null;
        account = HybridPage.open(new Intent(RuntimeEnvironment.getApplication(), AccountHomeActivity.class));
        // Signs in after the screen exists; the token is kept for the server posts that follow.
        token = HybridPage.signIn();
    }

    /** A search the traveller made on the results page, and an alert set on it there. */
    String alertOn(String from, String to, String out, String back) throws Exception {
        // The outbound leg uses index 0 keys with one passenger, e.g. alertOn("SFO","BOS",…) gives
        // from0=SFO and to0=BOS.
        JSONObject form = new JSONObject().put("from0", from).put("to0", to).put("date0", out).put("pax", 1);
        // A null return date means one way; otherwise a second leg with index 1 reverses the
        // route, so from1=BOS and to1=SFO in the example above.
        if (back != null) {
            form.put("from1", to).put("to1", from).put("date1", back);
        }
        // The search response's tab_iden is the id the alert call sends as search_iden; the alert
        // asks for push only, which is why the details test expects the email switch to start off.
        String iden = post("/api/flights/search", form, token).getJSONObject("search").getString("tab_iden");
        post("/api/farealerts/set", new JSONObject().put("search_iden", iden).put("via_email", false).put("via_push", true), token);
        return iden;
    }

    /**
     * Server record of the signed-in user, keyed by the user id the app has stored; it only
     * resolves after openAccountTab has signed in.
     */
    StandInServer.User traveller() {
        return server.users.get(com.seltedex.android.SeltedexApplication.getUserId(RuntimeEnvironment.getApplication()));
    }

    /**
     * Opens the alert list from the account row and waits until the list has an adapter with at
     * least one item.
     */
    RecyclerView alertRows() throws Exception {
        account.findViewById(R.id.account_fare_alerts).performClick();
        RecyclerView rows = account.findViewById(R.id.fare_alerts_recycler_view);
        until(() -> account.findViewById(R.id.fare_alerts_recycler_view) != null
                && ((RecyclerView) account.findViewById(R.id.fare_alerts_recycler_view)).getAdapter() != null
                && ((RecyclerView) account.findViewById(R.id.fare_alerts_recycler_view)).getAdapter().getItemCount() > 0);
        // Looked up again after the wait, because the view found before it may have been null or
        // replaced once the list loaded.
        rows = account.findViewById(R.id.fare_alerts_recycler_view);
        // A RecyclerView creates child views only during layout, so without this exact 1000×2000
        // measure and layout pass getChildAt(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /**
     * Reads a row's text by view id; it fails with a cast or null error if the id is not a
     * TextView inside that row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theAccountTabListsTheTravellersAlerts() throws Exception {
        openAccountTab();
        alertOn("SFO", "BOS", "2027-03-10", "2027-03-17");
        RecyclerView rows = alertRows();
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("SFO", text(row, R.id.title1));
        assertEquals("BOS", text(row, R.id.title2));
        assertTrue(text(row, R.id.last_updated_price).startsWith("$"));
        // Proves the list was fetched with the signed-in token, not only rendered from some other
        // source.
        assertEquals(token, server.last("/api/farealerts/view").header("Access-Token"));
        ImageView arrow = row.findViewById(R.id.flight_roundtrip_icon);
        // The drawable's bounds mapped through the image matrix give the icon's drawn size in view
        // coordinates, which can then be compared with the view's height.
        RectF drawn = new RectF(arrow.getDrawable().getBounds());
        arrow.getImageMatrix().mapRect(drawn);
        assertTrue(drawn.height() < arrow.getHeight()); // the white arrow leaves its dark background showing
    }

    @Test
    public void anAlertWhoseSearchCannotBeReadIsLeftOut() throws Exception {
        openAccountTab();
        alertOn("SFO", "BOS", "2027-03-10", null);
        // A second one-way alert, which is then made unreadable; the first must still be listed.
        String broken = alertOn("BOS", "ORD", "2027-04-01", null);
        // The edit is made while holding the list's monitor, so it cannot interleave with other
        // code that synchronizes on the same list.
        synchronized (traveller().recentSearches) {
            for (JSONObject r : traveller().recentSearches) {
                if (r.getJSONObject("search").getString("tab_iden").equals(broken)) {
                    // Removing the passenger count from the stored search is what makes this
                    // alert's search unreadable when the list is built.
                    r.getJSONObject("search").remove("pax");
                }
            }
        }
        RecyclerView rows = alertRows();
        // Only the readable alert is counted, so one row remains, showing the first alert's
        // destination.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("BOS", text(rows.getChildAt(0), R.id.title2));
        assertEquals("Wed, 3/10", text(rows.getChildAt(0), R.id.subtitle1)); // one way: its day
    }

    @Test
    public void aRejectedTokenShowsNoAlerts() throws Exception {
        openAccountTab();
        alertOn("SFO", "BOS", "2027-03-10", null);
        // Clearing the server's tokens makes the signed-in token unknown, so the alert list
        // request is rejected.
        server.tokens.clear();
        account.findViewById(R.id.account_fare_alerts).performClick();
        until(() -> account.findViewById(R.id.fare_alerts_empty) != null
                && account.findViewById(R.id.fare_alerts_empty).getVisibility() == View.VISIBLE);
        // A rejected request ends on the same empty message as having no alerts, with the list
        // container hidden.
        assertEquals(account.getString(R.string.label_no_fare_alerts), ((TextView) account.findViewById(R.id.fare_alerts_empty)).getText().toString());
        assertEquals(View.GONE, account.findViewById(R.id.fare_alerts_container).getVisibility());
    }

    @Test
    public void anAlertIsCreatedForASearchIden() throws Exception {
        openAccountTab();
        // A search is created without an alert, so the alert under test can only come from
        // createAlert.
        String iden = post("/api/flights/search", new JSONObject().put("from0", "SFO").put("to0", "LHR")
                .put("date0", "2027-05-02").put("pax", 1), token).getJSONObject("search").getString("tab_iden");
        FlightSearch search = FlightSearchUtils.fromJson(traveller().recentSearches.get(0).getJSONObject("search"));
        DalneLixManager.createAlert(search, iden, (BaseActivity) account);
        // createAlert works through a started service; the test waits for it to be queued and then
        // runs it with runServices, otherwise no request would reach the server.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        HybridPage.runServices();
        until(() -> !traveller().alerts.isEmpty());
        assertEquals(iden, traveller().alerts.get(0).getString("search_iden"));
        // The server stores query values as text, so the push choice is checked as the string
        // "true".
        assertEquals("true", server.last("/api/farealerts/set").param("via_push"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDetailsShowTheFareAndItsSwitchesAndDeleteIt() throws Exception {
        openAccountTab();
        String iden = alertOn("SFO", "BOS", "2027-03-10", null);
        FragmentActivity details = HybridPage.open(DalneLixDetailsFragment.createIntent(RuntimeEnvironment.getApplication(), iden));
        until(() -> details.findViewById(R.id.content_container) != null
                && details.findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        assertEquals("San Francisco International (SFO)", ((TextView) details.findViewById(R.id.origin)).getText().toString());
        TextView to = details.findViewById(R.id.destination);
        assertEquals("Logan International (BOS)", to.getText().toString());
        // Native graphics mode lays out real text, so at most three lines for the long airport
        // name checks that no word is broken across lines.
        assertTrue(to.getLineCount() <= 3); // each of its words reads whole
        // one way: a single arrow and no return date
        assertEquals("\u2192", ((TextView) details.findViewById(R.id.fare_alert_arrow)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.fare_alert_dates_hyphen).getVisibility());
        assertTrue(((TextView) details.findViewById(R.id.price)).getText().toString().startsWith("$"));
        ImageView graph = details.findViewById(R.id.fare_graph);
        // The graph is drawn asynchronously, so the test waits for a bitmap before comparing its
        // width with the view's.
        until(() -> graph.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) graph.getDrawable()).getBitmap() != null);
        assertEquals(graph.getWidth(), ((BitmapDrawable) graph.getDrawable()).getBitmap().getWidth()); // the price graph, drawn to fit
        Switch email = details.findViewById(R.id.email_switch);
        // Starts off because alertOn set via_email to false.
        assertFalse(email.isChecked());
        email.performClick();
        // Turning email on must reach the server while leaving the push setting true.
        until(() -> traveller().alerts.get(0).optBoolean("via_email"));
        assertTrue(traveller().alerts.get(0).getBoolean("via_email"));
        assertTrue(traveller().alerts.get(0).getBoolean("via_push"));

        // the bar's Delete reads on the navy bar, as its title does
        TextView delete = ((BaseActivity) details).getToolbar().findViewById(R.id.menu_delete);
        assertEquals(((TextView) details.findViewById(R.id.base_activity_title)).getCurrentTextColor(), delete.getCurrentTextColor());
        // Delete asks for confirmation; settle lets the dialog appear before its positive button
        // is clicked.
        shadowOf(details).clickMenuItem(R.id.menu_delete);
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion also runs through a started service, run here before waiting for the
        // server's alert list to empty.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        HybridPage.runServices();
        until(() -> traveller().alerts.isEmpty());
        assertTrue(traveller().alerts.isEmpty());
    }

    @Test
    public void theEmailAndAlertsRowOpensTheSettingsAndAToggleIsSaved() throws Exception {
        openAccountTab();
        alertOn("SFO", "BOS", "2027-03-10", null);
        account.findViewById(R.id.view_email_and_alerts).performClick();
        // The settings page fills other_holder asynchronously, so the wait ends only once it has
        // children.
        until(() -> account.findViewById(R.id.other_holder) != null
                && ((android.view.ViewGroup) account.findViewById(R.id.other_holder)).getChildCount() > 0);
        assertEquals(account.getString(R.string.label_email_alerts),
                ((TextView) account.findViewById(R.id.base_activity_title)).getText().toString());
        Switch newsletter = account.findViewById(R.id.other_holder).findViewById(R.id.email_switch);
        // Starts checked, as the server's newsletter setting is on; one click turns it off.
        assertTrue(newsletter.isChecked());
        newsletter.performClick();
        // The change is saved on the server under settings, marketing, newsletter, via_email, and
        // the request carries the sign-in token.
        until(() -> !traveller().settings.get("marketing").optJSONObject("newsletter").optBoolean("via_email"));
        assertFalse(traveller().settings.get("marketing").getJSONObject("newsletter").getBoolean("via_email"));
        assertEquals(token, server.last("/api/notifications/v1").header("Access-Token"));
    }

    @Test
    public void theEmailAndAlertsSettingsShowAnErrorWhenTheAlertsCannotBeFetched() throws Exception {
        openAccountTab();
        alertOn("SFO", "BOS", "2027-03-10", null);
        traveller().alerts.get(0).remove("created"); // the server fails answering the alerts
        account.findViewById(R.id.view_email_and_alerts).performClick();
        // The wait ends on either the error or the empty view, so a wrong outcome fails the
        // assertions below instead of leaving the wait to run on.
        until(() -> account.findViewById(R.id.other_holder) != null
                && ((android.view.ViewGroup) account.findViewById(R.id.other_holder)).getChildCount() > 0
                && (account.findViewById(R.id.farealerts_error).getVisibility() == View.VISIBLE
                        || account.findViewById(R.id.farealerts_empty).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, account.findViewById(R.id.farealerts_error).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.farealerts_empty).getVisibility());
    }
}
