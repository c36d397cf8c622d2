/*
 * Drives the hotel bookings screens under Robolectric against the shared server object s. Before
 * each test, an account whose token s maps to user u1 is signed in, and one booking is made for it
 * through the app's own request call. Tests open the bookings list, the booking view and the
 * cancel screen, and pump the main looper with loop() so background loads can answer. They then
 * check views, recorded intents, and the requests and user records in s. Cancelling takes two
 * steps: slideToCancel captures the service intent the screen starts, and the test then builds and
 * starts that service itself, because Robolectric only records started services.
 */
package com.seltedex.android.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.seltedex.android.DeviceApplication;
import com.seltedex.android.R;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.hotels.service.CancelBookingService;
import com.seltedex.android.hotels.ui.CancelBookingActivity;
import com.seltedex.android.hotels.ui.SlideConfirmationView;
import com.seltedex.android.hotels.ui.StarRatingView;
import com.seltedex.android.hotels.ui.ViewBookingActivity;
import com.seltedex.android.start.TabsTest;
import app.hotels.booking.BookingsFragment;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** E-7 bookings list, E-8 view a booking, E-10 cancel a booking, for a signed-in user with one booking. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingsTest {
    /**
     * The tests seed this server's state (tokens, users) and read it back afterwards (received,
     * last, users).
     */
    private final StandInServer s = StandInServer.get();
    /**
     * Set from the booking POST's answer in signInWithABooking; tests open, check and cancel the
     * booking by this id.
     */
    public String bookingId;

    /** Signs in (an account with its token) and books hotel 1002 on the server as an earlier session did. */
    @Before
    public void signInWithABooking() throws Exception {
        // This static field would carry over from an earlier test in the same process, so it is
        // reset before each test.
        app.hotels.booking.BookingsLoader.lastLoaded = null;
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        Account a = new Account("ann@example.com", "com.seltedex");
        am.addAccountExplicitly(a, "pw", null);
        am.setAuthToken(a, "default", "tok1");
        s.tokens.put("tok1", "u1");
        // Asks for booking options for hotel 1002 from 2030-05-01 to 2030-05-03 (two nights, two
        // guests, one room), sending tok1.
        JSONObject opts = new JSONObject(DeviceApplication.request("GET", "/api/hotel2/booking_options?id=1002&check_in=2030-05-01&check_out=2030-05-03&guests=2&rooms=1", null, "tok1"));
        // Takes the first stay offered for hotel 1002, as JSON text, for the booking POST.
        String stay = opts.getJSONObject("stays").getJSONObject("1002").getJSONArray("stays").getJSONObject(0).toString();
        // Books that stay, URL-encoded as the stay field, together with the guest and card fields,
        // under u1's token.
        JSONObject booked = new JSONObject(DeviceApplication.request("POST", "/api/bookings", "stay=" + URLEncoder.encode(stay, "UTF-8")
                + "&rooms=%5B%7B%7D%5D&cvc=123&guest%5Bfname%5D=Ann&guest%5Blname%5D=Lee&card_id=c1", "tok1"));
        bookingId = booked.getJSONArray("bookings").getJSONObject(0).getString("id");
        // Drops the setup's GET and POST, so s.last in the tests only finds requests the test
        // itself caused.
        s.received.clear();
    }

    /**
     * Each round sleeps 50 ms so work off the main thread can finish, then runs everything queued
     * on the main looper; loop(40) waits about two seconds.
     */
    static void loop(int times) throws InterruptedException {
        for (int k = 0; k < times; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    public Activity viewBooking() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewBookingActivity.class).putExtra("bookingId", bookingId)
                .putExtra("upcomingBooking", true); // as the bookings list opens it
        // setup() takes the activity through create, start and resume before the looper is pumped.
        Activity view = Robolectric.buildActivity(ViewBookingActivity.class, i).setup().get();
        loop(40);
        return view;
    }

    @Test
    public void bookingsListShowsTheUpcomingBookingAndOpensIt() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AccountHomeActivity.class)
                .putExtra("fragment_name", BookingsFragment.class.getName());
        Activity act = Robolectric.buildActivity(AccountHomeActivity.class, i).setup().get();
        loop(60);
        // The list request must carry the signed-in account's token in the Access-Token header.
        assertEquals("tok1", s.last("/api/bookings").header("Access-Token"));
        RecyclerView list = act.findViewById(R.id.upcoming_bookings_recycler_view);
        // A RecyclerView creates no rows until it is measured and laid out, and getChildAt(0)
        // would be null without it; 1000 by 2000 pixels leaves room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Bayview Grand", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        list.getChildAt(0).performClick();
        // Robolectric records the intent instead of launching the screen, so the test checks which
        // screen and which booking id it names.
        Intent next = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(ViewBookingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bookingId, next.getStringExtra("bookingId"));
    }

    @Test
    public void viewBookingShowsItsDetails() throws Exception {
        Activity view = viewBooking();
        // The confirmation code shown is "HS" followed by the booking id.
        assertEquals("HS" + bookingId, ((TextView) view.findViewById(R.id.hotel_confirmation_code)).getText().toString());
        assertEquals("Bayview Grand", ((TextView) view.findViewById(R.id.header_hotel_name)).getText().toString());
        assertEquals(5, ((StarRatingView) view.findViewById(R.id.industry_rating)).starCount); // its stars, filled
        assertFalse(view.findViewById(R.id.dates).isShown()); // the dates show once, in the details line above
        assertEquals("Flexible Standard room", ((TextView) view.findViewById(R.id.hotel_booking_room_description)).getText().toString());
        assertEquals("Upcoming", ((TextView) view.findViewById(R.id.hotel_booking_status_container)).getText().toString());
        assertEquals("Cancel booking", ((TextView) view.findViewById(R.id.hotel_cancel_reservation)).getText().toString());
        view.findViewById(R.id.directions).performClick();
        // The directions button starts a geo: URI carrying the hotel's coordinates and its address
        // as the query.
        assertEquals("geo:37.7955,-122.3937?q=2 Main Street San Francisco, US", Shadows.shadowOf(view).getNextStartedActivity().getDataString());
    }

    /**
     * Native graphics mode lets TabsTest.drawn really render the cancel screen's views.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cancelBookingFromItsViewPostsTheCancel() throws Exception {
        Activity view = viewBooking();
        view.findViewById(R.id.hotel_cancel_reservation).performClick();
        Intent next = Shadows.shadowOf(view).getNextStartedActivity();
        // The cancel screen is built from the very intent the view started, so it receives the
        // view's extras.
        Activity cancel = Robolectric.buildActivity(CancelBookingActivity.class, next).setup().get();
        loop(40);
        assertEquals("Cancel booking", ((TextView) cancel.findViewById(R.id.base_activity_title)).getText().toString()); // on its bar
        assertEquals("Free cancellation until 2 days before check-in.", ((TextView) cancel.findViewById(R.id.terms)).getText().toString());
        TabsTest.drawn(cancel.getWindow().getDecorView()); // drawn as a device draws it: the knob's arrow is art it decodes
        Intent service = slideToCancel(cancel); // the knob slid to the end
        assertNotNull(service);
        // Starts the captured service with flags 0 and start id 1, as the system would.
        Robolectric.buildService(CancelBookingService.class, service).create().startCommand(0, 1);
        // Pumps at most 80 rounds, about four seconds, stopping as soon as the screen finishes.
        for (int k = 0; k < 80 && !cancel.isFinishing(); k++) {
            loop(1);
        }
        assertNotNull(s.last("/api/bookings/" + bookingId + "/cancel"));
        assertTrue(cancel.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(cancel).getResultCode());
        // The server's record of u1's only booking must now be marked cancelled.
        assertTrue(s.users.get("u1").bookings.get(0).getBoolean("cancelled"));
        // Opened again, the booking shows the day it was cancelled: today.
        assertEquals("Cancelled on " + new SimpleDateFormat("MM/dd/yy", Locale.US).format(new Date()),
                ((TextView) viewBooking().findViewById(R.id.hotel_booking_status_container)).getText().toString());
    }

    @Test
    public void cancellingABookingTheListLacksFinishes() throws Exception {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), CancelBookingActivity.class).putExtra("bookingId", bookingId);
        org.robolectric.android.controller.ActivityController<CancelBookingActivity> c = Robolectric.buildActivity(CancelBookingActivity.class, first).setup();
        loop(40);
        // After the first screen is torn down, the second asks for bookingId + "0", an id u1 does
        // not hold (for example, "17" becomes "170").
        c.pause().stop().destroy(); // opened for the booking, then left
        Intent other = new Intent(RuntimeEnvironment.getApplication(), CancelBookingActivity.class).putExtra("bookingId", bookingId + "0");
        Activity cancel = Robolectric.buildActivity(CancelBookingActivity.class, other).setup().get();
        loop(40);
        assertTrue(cancel.isFinishing()); // the earlier screen's booking is not offered for cancelling
    }

    @Test
    public void aCancelRefusedWhileTheUserIsAwayShowsItsErrorOnReturn() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CancelBookingActivity.class).putExtra("bookingId", bookingId);
        org.robolectric.android.controller.ActivityController<CancelBookingActivity> c = Robolectric.buildActivity(CancelBookingActivity.class, i).setup();
        loop(40);
        Intent service = slideToCancel(c.get());
        // Marking the booking cancelled on the server before the service runs makes the cancel
        // request fail.
        s.users.get("u1").bookings.get(0).put("cancelled", true); // cancelled meanwhile on the website: the cancel answers 400
        // Stopping the activity and saving its state is what Android does when the user leaves for
        // another app.
        c.pause().stop().saveInstanceState(new android.os.Bundle()); // the user switches to another app
        // The service answers while the screen is stopped, so the screen must keep the refusal
        // until it comes back.
        Robolectric.buildService(CancelBookingService.class, service).create().startCommand(0, 1);
        loop(40);
        c.restart().start().resume();
        loop(2);
        // Only after the screen resumes must its error dialog be showing, with the refusal
        // message, over the visible terms fragment.
        assertTrue(c.get().errorDialog.isShowing());
        assertEquals("This booking can't be cancelled.", ((TextView) c.get().errorDialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(c.get().getSupportFragmentManager().findFragmentByTag("terms").isVisible());
    }

    /** Slides the knob to the end and returns the cancel service request the screen starts. */
    static Intent slideToCancel(Activity cancel) throws InterruptedException {
        ((SlideConfirmationView) cancel.findViewById(R.id.btn_book)).confirmIfReady();
        // Advances the main looper's clock by 250 ms, so work the slide posts with a delay gets to
        // run.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Intent service = null;
        // Tries for up to 60 rounds. Each round drains every recorded service start and keeps only
        // the one for CancelBookingService; if there are several, the last one wins.
        for (int k = 0; k < 60 && service == null; k++) {
            loop(1);
            for (Intent x; (x = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (x.getComponent() != null && x.getComponent().getClassName().equals(CancelBookingService.class.getName())) {
                    service = x;
                }
            }
        }
        // Null if the screen started no cancel service within those rounds; callers assert that it
        // is not null.
        return service;
    }
}
