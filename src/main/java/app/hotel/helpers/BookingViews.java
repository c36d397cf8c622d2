/*
 * Formats booking dates, guest and room counts, names and addresses into display strings, and
 * binds some of them into an activity's views. The short and long date ranges differ only in which
 * AppDateFormats helper formats each endpoint; both join the two dates with a spaced em dash.
 * Guest and room counts go through plural resources so the wording matches the number.
 */
package app.hotel.helpers;

import android.content.Context;
import android.widget.TextView;

import com.google.common.base.Joiner;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.HotelBooking;

import app.util.AppDateFormats;
import app.util.ScreenUtils;
import app.util.StringUtils;

import java.util.Date;

public class BookingViews {

    /**
     * Requires the activity's layout to contain the hotel_name, dates and guests_and_rooms views;
     * the dates view always gets the short range.
     */
    public static void bindBookingViews(BaseActivity activity, String hotelName, long checkin, long checkout,
                                        int numGuests, int numRooms) {
        TextView hotelNameView = (TextView) activity.findViewById(R.id.hotel_name);
        TextView datesView = (TextView) activity.findViewById(R.id.dates);
        TextView guestRoomsView = (TextView) activity.findViewById(R.id.guests_and_rooms);

        hotelNameView.setText(hotelName);
        datesView.setText(formatDateRangeShort(activity, checkin, checkout));
        guestRoomsView.setText(formatGuestsAndRooms(activity, numGuests, numRooms));

    }

    public static String formatDateRange(Context context, long checkin, long checkout) {
        String d1 = AppDateFormats.formatShortDateRange(context, checkin);
        String d2 = AppDateFormats.formatShortDateRange(context, checkout);

        return d1 + StringUtils.wrapWithSpaces("\u2014") + d2;
    }

    /**
     * Parameter order here is rooms then guests, the reverse of formatGuestsAndRooms, yet the
     * output lists the guest text before the room text. The dates are joined by a spaced en dash
     * and followed by the two counts, separated by commas.
     */
    public static String formatDatesAndGuests(Context context, long checkin, long checkout, int numRooms, int numGuests) {
        final Date checkinDate = new Date(checkin);
        final Date checkoutDate = new Date(checkout);

        String roomText = context.getResources().getQuantityString(R.plurals.rooms, numRooms, numRooms);
        String guestText = context.getResources().getQuantityString(R.plurals.guests, numGuests, numGuests);

        return AppDateFormats.weekdayShortDate.format(checkinDate) + " \u2013 " + AppDateFormats.weekdayShortDate.format(checkoutDate)
                + ", " + guestText + ", " + roomText;
    }

    public static String formatBookingSummary(Context context, long checkin, long checkout, int numGuests, int numRooms) {
        String separator = StringUtils.wrapWithDoubleSpaces("\u2022");
        String fullSummary;

        // On small screen, we have to abbreviate a lot of labels.
        if (ScreenUtils.isSmallScreen() || ScreenUtils.isCompactScreen()) {
            fullSummary = formatDateRangeShort(context, checkin, checkout);
        } else {
            fullSummary = formatDateRange(context, checkin, checkout);
        }

        // Only large screens use fullSummary, appending a bullet and the guest and room text;
        // every other screen returns the short date range.
        if (ScreenUtils.isLargeScreen()) {
            return fullSummary + separator + formatGuestsAndRooms(context, numGuests, numRooms);
        } else {
            return formatDateRangeShort(context, checkin, checkout);
        }
    }

    public static String formatDateRangeShort(Context context, long checkin, long checkout) {
        String d1 = AppDateFormats.formatDateRange(context, checkin);
        String d2 = AppDateFormats.formatDateRange(context, checkout);

        return d1 + StringUtils.wrapWithSpaces("\u2014") + d2;
    }

    public static String formatGuestsAndRooms(Context context, int numGuests, int numRooms) {
        String separator = StringUtils.wrapWithDoubleSpaces("\u2022");

        String guestText = context.getResources().getQuantityString(R.plurals.guests, numGuests, numGuests);
        String roomText = context.getResources().getQuantityString(R.plurals.rooms, numRooms, numRooms);

        return Joiner.on(separator).join(guestText, roomText);
    }

    /**
     * Builds the first and last name and, when more than one guest is booked, appends ", +" and
     * the number of other guests; for example 3 guests gives ", +2", while 0 or 1 guest adds
     * nothing.
     */
    public static String formatGuestName(final HotelBooking booking) {
        StringBuilder guestBuilder = new StringBuilder();
        guestBuilder.append(booking.getFirstName());
        guestBuilder.append(" ");
        guestBuilder.append(booking.getLastName());
        int remainingGuests = booking.getGuests();
        if (remainingGuests > 1) {
            guestBuilder.append(", +");
            guestBuilder.append(remainingGuests - 1);
        }
        return guestBuilder.toString();
    }

    public static String formatDatesAndRooms(final Context context, final HotelBooking booking) {
        return formatDatesAndGuests(context, booking.getCheckin(), booking.getCheckout(),
                booking.getRooms(), booking.getGuests());
    }

    /**
     * Joins the hotel's two address lines with a newline, dropping a null line so no empty line or
     * "null" text appears; an empty-string line is still kept.
     */
    public static String formatAddress(final HotelBooking booking) {
        final String separator = "\n";
        return Joiner.on(separator).skipNulls().join(booking.getHotel().getAddressLine1(),
                booking.getHotel().getAddressLine2());
    }

    /**
     * Gives the localized cancelled label, a space, then the cancel timestamp as a numeric date.
     */
    public static String formatCancelledStatus(final Context context,
                                               final long cancelTimestamp) {
        return  context.getString(R.string.hotel_booking_cancelled_status)
                + " " + AppDateFormats.numericDate.format(new Date(cancelTimestamp));
    }
}
