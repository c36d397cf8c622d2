/*
 * Opens the booking detail screen for the clicked booking. It builds and starts the intent with
 * the adapter's context, and uses the adapter's current status to mark the booking as upcoming or
 * past.
 */
package app.hotels.booking;

import android.content.Intent;
import android.view.View;

import com.seltedex.android.hotels.data.HotelBooking;
import com.seltedex.android.hotels.ui.BookingsAdapter;
import com.seltedex.android.hotels.ui.ViewBookingActivity;

/**
 * Click handler for booking items.
 */
public class BookingItemClickListener implements View.OnClickListener {

    public final BookingsAdapter adapter;
    public final HotelBooking booking;

    public BookingItemClickListener(BookingsAdapter adapter, HotelBooking booking) {
        super();
        this.adapter = adapter;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(BookingsAdapter.contextOf(adapter), ViewBookingActivity.class);
        intent.putExtra("bookingId", booking.getId());
        // The status is read from the adapter at click time; any status other than UPCOMING or
        // PAST adds neither flag, leaving only the booking id.
        if (BookingsAdapter.statusOf(adapter) == BookingsAdapter.BookingStatus.UPCOMING) {
            intent.putExtra("upcomingBooking", true);
        } else if (BookingsAdapter.statusOf(adapter) == BookingsAdapter.BookingStatus.PAST) {
            intent.putExtra("pastBooking", true);
        }
        BookingsAdapter.contextOf(adapter).startActivity(intent);
    }
}
