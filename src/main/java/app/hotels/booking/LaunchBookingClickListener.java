/*
 * Starts the booking for one option row when it is tapped. Every argument is captured in the
 * constructor, so a click uses the activity, option, hotel, search, index and source the row was
 * bound with, even if the list has changed since. Nothing here checks them, and launchBooking
 * receives them unchanged.
 */
package app.hotels.booking;

import android.app.Activity;
import android.view.View;

import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.BookingOption;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment;

/**
 * Click handler bound to one booking option row. It forwards the activity, option, hotel, search,
 * row index and source to HotelBookingOptionsFragment.launchBooking.
 */
public final class LaunchBookingClickListener implements View.OnClickListener {
    private final Activity activity;
    private final BookingOption bookingOption;
    private final BaseHotel hotel;
    private final HotelSearch search;
    private final int index;
    private final String source;

    public LaunchBookingClickListener(Activity activity, BookingOption bookingOption, BaseHotel hotel, HotelSearch search, int index, String source) {
        this.activity = activity;
        this.bookingOption = bookingOption;
        this.hotel = hotel;
        this.search = search;
        this.index = index;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        HotelBookingOptionsFragment.launchBooking(activity, bookingOption, hotel, search, index, source);
    }
}
