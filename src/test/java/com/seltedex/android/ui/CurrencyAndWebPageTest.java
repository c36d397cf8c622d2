package com.seltedex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.seltedex.android.R;
import com.seltedex.android.hotels.HotelBookingsTest;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.home.SearchHomeActivity;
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
    public void theChosenCountryGoesOutWithTheNextRequests() {
        Activity account = Robolectric.buildActivity(AccountHomeActivity.class).setup().get();
        account.findViewById(R.id.currency_label).performClick();
        Activity currencies = Robolectric.buildActivity(CurrencySelectionActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        ListView list = currencies.findViewById(R.id.listview);
        assertEquals("Canada", ((TextView) list.getChildAt(2).findViewById(R.id.country_name)).getText().toString());
        list.getChildAt(2).performClick();
        assertTrue(currencies.isFinishing());

        StandInServer server = StandInServer.get();
        server.received.clear();
        Robolectric.buildActivity(SearchHomeActivity.class).setup();
        for (int i = 0; i < 100 && server.received.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertEquals("CA", server.received.get(0).param("country"));
    }

    @Test
    public void theReceiptButtonOpensTheReceiptPage() throws Exception {
        HotelBookingsTest booked = new HotelBookingsTest(); // a signed-in user's booking, viewed from My bookings
        booked.signInWithABooking();
        Activity view = booked.viewBooking();
        view.findViewById(R.id.hotel_view_receipt).performClick();
        Intent intent = shadowOf(view).getNextStartedActivity();
        String receipt = StandInServer.get().baseUrl() + "/bookings/" + booked.bookingId + "/receipt?code=HS" + booked.bookingId + "&embed=true";
        CacheWebViewActivity page = Robolectric.buildActivity(CacheWebViewActivity.class, intent).setup().get();
        CacheWebView web = page.findViewById(R.id.cacheWebView);
        assertEquals(receipt, shadowOf(web).getLastLoadedUrl());
        assertEquals("Hotel itinerary", page.getTitleText().toString());
    }
}
