/*
 * Sorts bookings in ascending order of their check-out value, so the booking that checks out first
 * comes first.
 */
package app.hotels.booking;

import com.seltedex.android.hotels.data.HotelBooking;

import java.util.Comparator;

/**
 * Orders bookings by their check-out date, earliest first.
 */
public class BookingCheckoutComparator implements Comparator<HotelBooking> {

    public final BookingsFragment sorter;

    public BookingCheckoutComparator(BookingsFragment sorter) {
        this.sorter = sorter;
    }

    @Override
    public int compare(HotelBooking lhs, HotelBooking rhs) {
        // The explicit branches return -1, 0 or 1, and equal check-out values compare as 0.
        if (lhs.getCheckout() > rhs.getCheckout()) {
            return 1;
        } else if (lhs.getCheckout() == rhs.getCheckout()) {
            return 0;
        } else {
            return -1;
        }
    }
}
