/*
 * Defers a call to onBookingDataLoaded on the activity reached through the callback's activity
 * field. When run executes, it passes the InAppBookingData captured at construction.
 */
package app.hotels.booking;

import com.seltedex.android.hotels.data.InAppBookingData;
import com.seltedex.android.hotels.ui.BookActivity;

/**
 * Hands the fetched booking data to the activity.
 */
public class BookingDataCommand implements Runnable {
    public final BookActivity.BookingDataCallback owner;
    public final InAppBookingData data;

    public BookingDataCommand(final BookActivity.BookingDataCallback owner, final InAppBookingData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        owner.activity.onBookingDataLoaded(data);
    }
}
