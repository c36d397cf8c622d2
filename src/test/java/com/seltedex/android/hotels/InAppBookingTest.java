package com.seltedex.android.hotels;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.hotels.ui.HotelInfoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** E-6 (its first steps): the in-app booking screen, opened as a bookable option opens it, lists the rooms and its overview. */
@RunWith(RobolectricTestRunner.class)
public class InAppBookingTest {

    private final StandInServer s = StandInServer.get();
    private Activity book;

    /** Opens the booking screen as HotelBookingOptionsFragment.bookOption does for hotel 1002's bookable option. */
    private void openBooking() throws Exception {
        long in = 1903824000000L; // 2030-05-01
        HotelSearch search = new HotelSearch.Builder().where("San Francisco, CA").checkIn(in)
                .checkOut(in + 2 * 86400000L).guestCount(2).roomCount(1).build();
        Activity details = Robolectric.buildActivity(HotelInfoActivity.class).get();
        Intent intent = BookActivity.createIntent(details, "1002", "hotel", "Bayview Grand",
                s.baseUrl() + "/api/hotel2/media/1002/0", "hs", search, null, "");
        intent.putExtra("HotelBookingOptionsFragment.EXTRA.clicked_price", 240.0);
        intent.putExtra("HotelBookingOptionsFragment.EXTRA.clicked_currency", "USD");
        book = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        for (int k = 0; k < 80 && book.findViewById(R.id.roomtypes) == null; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void bookingScreenListsTheHotelsRooms() throws Exception {
        openBooking();
        StandInServer.Exchange asked = s.last("/api/hotel2/booking_options");
        assertEquals("1002", asked.param("id"));
        assertEquals("2", asked.param("guests"));
        ViewGroup rooms = book.findViewById(R.id.roomtypes);
        // One row a room with a divider between: Flexible (refundable) then Saver, $10 less a night.
        assertEquals("Flexible Standard room", ((TextView) rooms.getChildAt(0).findViewById(R.id.room_type_name)).getText().toString());
        assertEquals("$240", ((TextView) rooms.getChildAt(0).findViewById(R.id.price)).getText().toString());
        assertEquals("Non-refundable", ((TextView) rooms.getChildAt(2).findViewById(R.id.refundable)).getText().toString());
        assertEquals("$230", ((TextView) rooms.getChildAt(2).findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void confirmingWithoutAGuestNameAsksForIt() throws Exception {
        openBooking();
        ViewGroup rooms = book.findViewById(R.id.roomtypes);
        rooms.getChildAt(0).performClick();
        for (int k = 0; k < 20; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("$537.60", ((TextView) book.findViewById(R.id.total_cost)).getText().toString());
        book.findViewById(R.id.hotel_summary_confirm_booking_button).performClick();
        assertEquals(book.getString(R.string.label_name_required), ShadowToast.getTextOfLatestToast());
        assertEquals(null, s.last("/api/bookings"));
    }
}
