/*
 * Exercises the in-app booking screen against the StandInServer. openBooking builds the intent
 * BookActivity.createIntent makes for hotel 1002 with a two-night, two-guest search, starts
 * BookActivity through a kept controller and waits for the room list. Each test then taps the
 * first room to reach the overview, fills in or leaves the guest fields, and confirms. Outcomes
 * are read from toasts, fragments, started activities and the requests the server recorded. The
 * signed-in test first puts an account, a saved card and an auth token in AccountManager, and it
 * runs BookService by hand from the intent the screen started.
 */
package com.seltedex.android.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.hotels.service.BookService;
import com.seltedex.android.hotels.ui.ViewBookingActivity;
import com.seltedex.android.DeviceApplication;
import java.net.URLEncoder;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelSearch;
import app.creditcards.form.CreditCardFormFragment;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.hotels.ui.CustomerServiceInfoActivity;
import com.seltedex.android.hotels.ui.HotelInfoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** E-6: the in-app booking screen, opened as a bookable option opens it: rooms, overview, a saved card, CVV, the booking. */
@RunWith(RobolectricTestRunner.class)
public class InAppBookingTest {

    /**
     * One server object answers the screen and records the requests that last(path) returns.
     */
    private final StandInServer s = StandInServer.get();
    /**
     * Set only by openBooking, so every test calls that first.
     */
    private Activity book;
    /**
     * Kept so a test can recreate the activity as a configuration change would; controller.get()
     * then returns the new instance.
     */
    private ActivityController<BookActivity> controller;

    /** Opens the booking screen as HotelBookingOptionsFragment.bookOption does for hotel 1002's bookable option. */
    private void openBooking() throws Exception {
        long in = 1903824000000L; // 2030-05-01
        HotelSearch search = new HotelSearch.Builder().where("San Francisco, CA").checkIn(in)
                .checkOut(in + 2 * 86400000L).guestCount(2).roomCount(1).build();
        // Built but never set up: it only serves as the Context that createIntent needs.
        Activity details = Robolectric.buildActivity(HotelInfoActivity.class).get();
        Intent intent = BookActivity.createIntent(details, "1002", "hotel", "Bayview Grand",
                s.baseUrl() + "/api/hotel2/media/1002/0", "hs", search, null, "");
        // The tapped option's price and currency are extras outside createIntent. 240.0 USD is the
        // nightly rate the overview later shows.
        intent.putExtra("HotelBookingOptionsFragment.EXTRA.clicked_price", 240.0);
        intent.putExtra("HotelBookingOptionsFragment.EXTRA.clicked_currency", "USD");
        // setup runs create through resume, so the screen's room request starts here.
        controller = Robolectric.buildActivity(BookActivity.class, intent).setup();
        book = controller.get();
        // Polls at most 80 × 50 ms, about four seconds, and stops as soon as the roomtypes view
        // exists. It does not fail on time-out, so a slow screen shows up later as a null view.
        for (int k = 0; k < 80 && book.findViewById(R.id.roomtypes) == null; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void bookingScreenListsTheHotelsRooms() throws Exception {
        openBooking();
        // last gives the most recent request to that path. Here it checks that the booking options
        // were asked for hotel 1002 with the search's two guests.
        StandInServer.Exchange asked = s.last("/api/hotel2/booking_options");
        assertEquals("1002", asked.param("id"));
        assertEquals("2", asked.param("guests"));
        ViewGroup rooms = book.findViewById(R.id.roomtypes);
        // One row a room with a divider between: Flexible (refundable) then Saver, $10 less a night.
        assertEquals("Flexible Standard room", ((TextView) rooms.getChildAt(0).findViewById(R.id.room_type_name)).getText().toString());
        // The flexible room shows the 240 tapped price. The saver row at child 2, past the divider
        // at child 1, is 240 − 10 = 230.
        assertEquals("$240", ((TextView) rooms.getChildAt(0).findViewById(R.id.price)).getText().toString());
        assertEquals("Non-refundable", ((TextView) rooms.getChildAt(2).findViewById(R.id.refundable)).getText().toString());
        assertEquals("$230", ((TextView) rooms.getChildAt(2).findViewById(R.id.price)).getText().toString());
        // Each below the last: the divider under the first room, the second room under the divider.
        assertTrue(rooms.getChildAt(0).getBottom() > 0 && rooms.getChildAt(1).getTop() >= rooms.getChildAt(0).getBottom() && rooms.getChildAt(2).getTop() >= rooms.getChildAt(1).getBottom());
    }

    @Test
    public void confirmingWithoutAGuestNameAsksForIt() throws Exception {
        openBooking();
        ViewGroup rooms = book.findViewById(R.id.roomtypes);
        // Tapping the first row, the flexible room, opens the overview. The 20 rounds, about a
        // second, let its figures fill in.
        rooms.getChildAt(0).performClick();
        for (int k = 0; k < 20; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The total works out as 2 nights × $240.00 = $480.00 subtotal. $537.60 is that plus
        // $57.60, which is 12% of the subtotal.
        assertEquals("$537.60", ((TextView) book.findViewById(R.id.total_cost)).getText().toString());
        assertEquals("Free cancellation until 2 days before check-in.",
                ((TextView) book.findViewById(R.id.hotel_booking_cancellation_policy)).getText().toString());
        assertEquals("Total (USD)", ((TextView) book.findViewById(R.id.hotel_summary_total_label)).getText().toString());
        // With no account in AccountManager, the new-user consent text shows and the signed-in one
        // stays hidden. The signed-in test checks the reverse.
        assertEquals("I accept the booking policies and the Terms of Service, and a Seltedex account is created for my e-mail address.",
                ((TextView) book.findViewById(R.id.hotel_booking_agree_policies_new_user_label)).getText().toString());
        assertFalse(book.findViewById(R.id.hotel_booking_agree_policies_signed_in_user_label).isShown());
        // Each figure reads with what it is; the terms switch, the confirm button and the provider's details show their words.
        String[] rows = {"Amount charged $537.60", "Nights 2", "Hotel room type Flexible Standard room", "Nightly rate $240.00", "Subtotal $480.00", "Total (USD) $537.60"};
        int[] figures = {R.id.hotel_summary_cost_charged, R.id.hotel_summary_number_of_nights, R.id.hotel_summary_room_name_label, R.id.hotel_summary_room_price, R.id.hotel_summary_subtotal, R.id.hotel_summary_total};
        // Each figure's parent row holds its label at child 0 and its value at child 1, joined
        // here with a space; for example "Nights" and "2" give "Nights 2".
        for (int k = 0; k < rows.length; k++) {
            ViewGroup row = (ViewGroup) book.findViewById(figures[k]).getParent();
            assertEquals(rows[k], ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText());
        }
        assertEquals("I accept the Terms of Service and Privacy Policy", ((TextView) book.findViewById(R.id.switch_boh_accept_tos)).getText().toString());
        assertEquals("Book", ((TextView) book.findViewById(R.id.hotel_summary_confirm_booking_button)).getText().toString());
        assertEquals("Room provider details", ((TextView) book.findViewById(R.id.review_policy_customer_service_label)).getText().toString());
        // Being shown with a non-zero height means the info icon is laid out and can be tapped, as
        // the next test does.
        assertTrue(book.findViewById(R.id.boh_info_image).isShown() && book.findViewById(R.id.boh_info_image).getHeight() > 0);
        // The name fields are left empty. The confirm must therefore stop at the name-required
        // toast, and no request to /api/bookings may reach the server.
        book.findViewById(R.id.hotel_summary_confirm_booking_button).performClick();
        assertEquals(book.getString(R.string.label_name_required), ShadowToast.getTextOfLatestToast());
        assertEquals(null, s.last("/api/bookings"));
    }

    @Test
    public void thePoliciesOpenTheProviderDetailsAndTheHotelNotices() throws Exception {
        openBooking();
        ((ViewGroup) book.findViewById(R.id.roomtypes)).getChildAt(0).performClick();
        // Uses this class's own loop helper, defined at its end: a 50 ms sleep and a looper drain
        // per round.
        loop(20);
        book.findViewById(R.id.boh_info_image).performClick();
        // "hs" has no price guarantee: the details name the provider and show none.
        Activity details = Robolectric.buildActivity(CustomerServiceInfoActivity.class, Shadows.shadowOf(book).getNextStartedActivity()).setup().get();
        assertEquals("This room is booked through HS, who holds your reservation and answers your questions about it.",
                ((TextView) details.findViewById(R.id.book_on_seltedex_description)).getText().toString());
        assertFalse(details.findViewById(R.id.price_guarantee_description).isShown());
        // Its bar's back arrow closes it.
        Toolbar bar = ((BaseActivity) details).getToolbar();
        // The back arrow is reached without an id: every ImageButton child of the bar is clicked.
        for (int k = 0; k < bar.getChildCount(); k++) {
            if (bar.getChildAt(k) instanceof android.widget.ImageButton) {
                bar.getChildAt(k).performClick();
            }
        }
        assertTrue(details.isFinishing());
        // The hotel's notices open in the booking screen.
        book.findViewById(R.id.hotel_booking_hotel_notices_button).performClick();
        loop(5);
        // The notices are shown in the booking screen's own message view after five rounds.
        assertEquals("Check-in at Bayview Grand is from 3 pm; check-out is by 11 am.", ((TextView) book.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void bookingASavedCardPostsTheBookingAndOpensIt() throws Exception {
        // Signed in, with the saved card the app keeps for the account after its card sync.
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        // The account has the app's account type and one default saved card in its creditCards
        // user data. Card id c1 is what the booking must send.
        Account account = new Account("ann@example.com", "com.seltedex");
        am.addAccountExplicitly(account, "pw", null);
        am.setUserData(account, "creditCards", "[{\"id\":\"c1\",\"fname\":\"Ann\",\"lname\":\"Lee\",\"last4\":\"4242\","
                + "\"type\":\"visa\",\"default\":true,\"exp_month\":\"12\",\"exp_year\":\"2031\"}]");
        // The server's guest record for this user is tied to token tok1, so requests carrying tok1
        // are made as that user.
        String userId = s.guestOf("ann").id;
        s.tokens.put("tok1", userId);
        // The account booked Mission Lodge before.
        String stay = new JSONObject(DeviceApplication.request("GET", "/api/hotel2/booking_options?id=1003&check_in=2030-04-01&check_out=2030-04-02",
                null, "tok1")).getJSONObject("stays").getJSONObject("1003").getJSONArray("stays").getString(0);
        // An earlier booking for hotel 1003 is posted straight to the server with a stay it
        // offered, so the account already holds one booking before this one.
        DeviceApplication.request("POST", "/api/bookings", "stay=" + URLEncoder.encode(stay, "UTF-8") + "&rooms=%5B%7B%7D%5D&cvc=123&guest%5Bfname%5D=Ann&guest%5Blname%5D=Lee&card_id=c1", "tok1");
        openBooking();
        ((ViewGroup) book.findViewById(R.id.roomtypes)).getChildAt(0).performClick();
        // After the room tap the signed-in consent text replaces the new-user one, since an
        // account now exists.
        loop(20);
        assertEquals("I accept the booking policies and the Terms of Service.",
                ((TextView) book.findViewById(R.id.hotel_booking_agree_policies_signed_in_user_label)).getText().toString());
        assertTrue(book.findViewById(R.id.hotel_booking_agree_policies_signed_in_user_label).isShown());
        assertFalse(book.findViewById(R.id.hotel_booking_agree_policies_new_user_label).isShown());
        // In the overview of the room picked: the guest, the saved card, the terms, then confirm.
        ((TextView) book.findViewById(R.id.first_name)).setText("Ann");
        ((TextView) book.findViewById(R.id.last_name)).setText("Lee");
        ((TextView) book.findViewById(R.id.phone)).setText("4155550123");
        ((ViewGroup) book.findViewById(R.id.user_cards_list)).getChildAt(0).findViewById(R.id.boh_card_selection_checkbox).performClick();
        // The terms switch is turned on before the confirm click. tok1 is stored under the
        // "default" token type of the account just before that click.
        book.findViewById(R.id.switch_boh_accept_tos).performClick();
        am.setAuthToken(account, "default", "tok1"); // the token the sign-in gave
        book.findViewById(R.id.hotel_summary_confirm_booking_button).performClick();
        loop(10);
        // Confirming with a saved card leads to a fragment tagged "cvv". Its view takes the code,
        // and its continue button moves on.
        View cvv = ((FragmentActivity) book).getSupportFragmentManager().findFragmentByTag("cvv").getView();
        ((TextView) cvv.findViewById(R.id.cvv)).setText("123");
        cvv.findViewById(R.id.btn_continue).performClick();
        // Robolectric records started services instead of running them. Up to 60 rounds therefore
        // drain every recorded start and keep the one aimed at BookService.
        Intent service = null;
        for (int k = 0; k < 60 && service == null; k++) {
            loop(1);
            for (Intent x; (x = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (x.getComponent() != null && x.getComponent().getClassName().equals(BookService.class.getName())) {
                    service = x;
                }
            }
        }
        // The recorded service is created and started by hand with flags 0 and start id 1, after
        // which the booking request is expected at the server.
        Robolectric.buildService(BookService.class, service).create().startCommand(0, 1);
        // Waits up to 80 rounds for the booking screen to finish, which it is expected to do once
        // the booking is made.
        for (int k = 0; k < 80 && !book.isFinishing(); k++) {
            loop(1);
        }
        StandInServer.Exchange booked = s.last("/api/bookings");
        // The recorded POST must carry the code typed in the dialog, the saved card's id and the
        // terms flag.
        assertEquals("123", booked.param("cvc"));
        assertEquals("c1", booked.param("card_id"));
        assertEquals("true", booked.param("agrees_to_tos_pp"));
        // The search's two guests are adults: no child ages.
        assertEquals("[]", new JSONArray(booked.param("rooms")).getJSONObject(0).getJSONArray("child_ages").toString());
        // The booking just made opens, not the earlier one.
        Intent view = Shadows.shadowOf(book).getNextStartedActivity();
        assertEquals(ViewBookingActivity.class.getName(), view.getComponent().getClassName());
        // The phone has an app to share with (a mail app).
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // A mail activity with an ACTION_SEND text/plain filter is registered before the booking
        // view is built. A share intent can then resolve, and the share menu item is expected to
        // be visible.
        Shadows.shadowOf(book.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        Shadows.shadowOf(book.getPackageManager()).addIntentFilterForActivity(mail, send);
        // The booking view is built from the intent the booking screen started, so it opens with
        // that intent's extras.
        Activity opened = Robolectric.buildActivity(ViewBookingActivity.class, view).setup().get();
        loop(40);
        assertEquals("Bayview Grand", ((TextView) opened.findViewById(R.id.header_hotel_name)).getText().toString());
        // Its bar offers to share the booking and closes with the close icon.
        Toolbar bar = ((BaseActivity) opened).getToolbar();
        assertTrue(bar.isShown() && bar.getMenu().findItem(R.id.menu_share_booking).isVisible());
        // Drawables from the same resource share a ConstantState, so this checks that the
        // navigation icon is the close icon.
        assertEquals(opened.getDrawable(R.drawable.ic_closethin).getConstantState(), bar.getNavigationIcon().getConstantState());
    }

    @Test
    public void switchingFromASavedCardToANewOneDoesNotBookTheSavedCard() throws Exception {
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        // A second account with its own saved card c2; no auth token is set in this test.
        Account account = new Account("bo@example.com", "com.seltedex");
        am.addAccountExplicitly(account, "pw", null);
        am.setUserData(account, "creditCards", "[{\"id\":\"c2\",\"fname\":\"Bo\",\"lname\":\"Park\",\"last4\":\"1881\","
                + "\"type\":\"visa\",\"default\":true,\"exp_month\":\"10\",\"exp_year\":\"2032\"}]");
        openBooking();
        ((ViewGroup) book.findViewById(R.id.roomtypes)).getChildAt(0).performClick();
        loop(20);
        ((TextView) book.findViewById(R.id.first_name)).setText("Bo");
        ((TextView) book.findViewById(R.id.last_name)).setText("Park");
        ((TextView) book.findViewById(R.id.phone)).setText("4155550177");
        // The saved card is picked, then the user chooses to enter a new card instead and confirms before adding it.
        ((ViewGroup) book.findViewById(R.id.user_cards_list)).getChildAt(0).findViewById(R.id.boh_card_selection_checkbox).performClick();
        // After the saved card is checked, add-card switches to a new card, whose form is left
        // empty.
        book.findViewById(R.id.btn_add_card).performClick();
        book.findViewById(R.id.switch_boh_accept_tos).performClick();
        book.findViewById(R.id.hotel_summary_confirm_booking_button).performClick();
        loop(5);
        // Confirming then yields the choose-payment toast and no CVV fragment, so the checked
        // saved card is not carried into payment.
        assertEquals(book.getString(R.string.desc_booking_choose_payment), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((FragmentActivity) book).getSupportFragmentManager().findFragmentByTag("cvv"));
    }

    @Test
    public void turningThePhoneOnTheOverviewKeepsOneNewCardForm() throws Exception {
        openBooking();
        ((ViewGroup) book.findViewById(R.id.roomtypes)).getChildAt(0).performClick();
        loop(20);
        // recreate destroys the activity and builds a new one from its saved state, as turning the
        // phone does; restored fragments come back in the new fragment manager.
        controller.recreate();
        loop(20);
        // Counts the CreditCardFormFragment instances after restore. Exactly one means the
        // restored form was not joined by a second one.
        int forms = 0;
        for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            forms += f instanceof CreditCardFormFragment ? 1 : 0;
        }
        assertEquals(1, forms);
    }

    /**
     * Each round sleeps 50 ms, then drains the main looper, the same as the helper in
     * HybridHotelResultsTest.
     */
    static void loop(int times) throws InterruptedException {
        for (int k = 0; k < times; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
