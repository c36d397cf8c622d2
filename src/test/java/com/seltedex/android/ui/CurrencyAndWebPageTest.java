/*
 * Checks two Account-tab flows against StandInServer. The first picks Canada in
 * CurrencySelectionActivity, starts the search tab, and checks that the first request carries
 * country CA. It then signs a traveller in with token k1, creates a search and a fare alert
 * through DeviceApplication.request, and expects the fare alert list to show a price in Canadian
 * dollars. The second reuses HotelBookingsTest to view a booking and checks that the receipt opens
 * in CacheWebViewActivity at the expected URL.
 */
package com.seltedex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.seltedex.android.DeviceApplication;
import com.seltedex.android.R;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.hotels.HotelBookingsTest;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.home.SearchHomeActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** K-1 (country and currency from the Account tab) and K-6 (a cached web page, as a booking receipt). */
@RunWith(RobolectricTestRunner.class)
public class CurrencyAndWebPageTest {

    @Test
    public void theChosenCountryGoesOutWithTheNextRequests() throws Exception {
        Activity account = Robolectric.buildActivity(AccountHomeActivity.class).setup().get();
        account.findViewById(R.id.currency_label).performClick();
        Activity currencies = Robolectric.buildActivity(CurrencySelectionActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        ListView list = currencies.findViewById(R.id.listview);
        // The test depends on Canada being the third row, index 2, of the country list.
        assertEquals("Canada", ((TextView) list.getChildAt(2).findViewById(R.id.country_name)).getText().toString());
        list.getChildAt(2).performClick();
        assertTrue(currencies.isFinishing());

        StandInServer server = StandInServer.get();
        // Clearing received makes the first request after this point the one whose country is
        // checked.
        server.received.clear();
        Robolectric.buildActivity(SearchHomeActivity.class).setup();
        // Waits up to 100 rounds of 30 ms for any request to arrive.
        for (int i = 0; i < 100 && server.received.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertEquals("CA", server.received.get(0).param("country"));

        // Prices come in that country's currency: a fare alert the signed-in traveller set on the results page.
        String user = SeltedexApplication.getUserId(account);
        // The server maps token k1 to the app's user, and the account manager returns k1 as the
        // default auth token, so the app's own requests go out signed in as that user.
        server.tokens.put("k1", user);
        Account traveller = new Account("k1@mail.example", "com.seltedex");
        shadowOf(AccountManager.get(account)).addAccount(traveller);
        AccountManager.get(account).setAuthToken(traveller, "default", "k1");
        // The search answer's tab_iden becomes the search_iden of the fare alert set next.
        String search = DeviceApplication.request("POST", "/api/flights/search", "from0=SFO&to0=BOS&date0=2027-03-10&pax=1&user_id=" + user, "k1");
        DeviceApplication.request("POST", "/api/farealerts/set", "via_push=true&search_iden="
                + new JSONObject(search).getJSONObject("search").getString("tab_iden"), "k1");
        account.findViewById(R.id.account_fare_alerts).performClick();
        // The price view exists only once the fare alerts screen has loaded, so its lookup is
        // polled.
        for (int i = 0; i < 100 && account.findViewById(R.id.last_updated_price) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        // The C$ prefix shows the price is formatted in the currency of the country picked above.
        assertTrue(((TextView) account.findViewById(R.id.last_updated_price)).getText().toString().startsWith("C$"));
    }

    @Test
    public void theReceiptButtonOpensTheReceiptPage() throws Exception {
        HotelBookingsTest booked = new HotelBookingsTest(); // a signed-in user's booking, viewed from My bookings
        booked.signInWithABooking();
        Activity view = booked.viewBooking();
        view.findViewById(R.id.hotel_view_receipt).performClick();
        Intent intent = shadowOf(view).getNextStartedActivity();
        // Built from the booking id: for id 17 this is the base URL plus
        // /bookings/17/receipt?code=HS17&embed=true.
        String receipt = StandInServer.get().baseUrl() + "/bookings/" + booked.bookingId + "/receipt?code=HS" + booked.bookingId + "&embed=true";
        CacheWebViewActivity page = Robolectric.buildActivity(CacheWebViewActivity.class, intent).setup().get();
        CacheWebView web = page.findViewById(R.id.cacheWebView);
        assertEquals(receipt, shadowOf(web).getLastLoadedUrl());
        assertEquals("Hotel itinerary", page.getTitleText().toString());
    }
}
