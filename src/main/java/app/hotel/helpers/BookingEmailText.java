/*
 * Renders a booking as a plain-text block for an email body. buildDetailsText concatenates the
 * single-line builders in a fixed order: the confirmation and creation lines, a blank line, and
 * the details header. Then come check-in, check-out, guests, rooms and nights, another blank line,
 * and the receipt link on its own line.
 */
package app.hotel.helpers;

import com.seltedex.android.hotels.data.HotelBooking;

import app.util.AppDateFormats;

public class BookingEmailText {
    public static String buildDetailsText(HotelBooking booking) {
        StringBuilder sb = new StringBuilder();
        // A null booking yields an empty string rather than a partial block.
        if (booking != null) {
            sb.append(confirmationLine(booking));
            sb.append("\n");
            sb.append(createdLine(booking));
            sb.append("\n\n");
            sb.append(detailsHeader());
            sb.append("\n");
            sb.append(checkInLine(booking));
            sb.append("\n");
            sb.append(checkOutLine(booking));
            sb.append("\n");
            sb.append(guestsLine(booking));
            sb.append("\n");
            sb.append(roomsLine(booking));
            sb.append("\n");
            sb.append(nightsLine(booking));
            sb.append("\n\n");
            sb.append(receiptLine(booking));
        }
        return sb.toString();
    }

    public static String confirmationLine(HotelBooking booking) {
        return "Booking Confirmation: " + booking.getConfirmationCode();
    }

    public static String createdLine(HotelBooking booking) {
        // The creation date uses the medium year format, while check-in and check-out use the full
        // weekday format, so the two kinds of date read differently in the email.
        return "Booking Created: " + AppDateFormats.mediumYearDate.format(booking.getCreated());
    }

    public static String guestsLine(HotelBooking booking) {
        return "Guest(s): " + booking.getGuests();
    }

    public static String roomsLine(HotelBooking booking) {
        return "Room(s): " + booking.getRooms();
    }

    public static String nightsLine(HotelBooking booking) {
        return "Total Nights: " + booking.getNights();
    }

    public static String receiptLine(HotelBooking booking) {
        // The label and the URL sit on separate lines.
        return "Receipt:\n" + booking.getReceiptUrl();
    }

    public static String checkInLine(HotelBooking booking) {
        return "Check In: " + AppDateFormats.fullWeekdayDate.format(booking.getCheckin());
    }

    public static String checkOutLine(HotelBooking booking) {
        return "Check Out: " + AppDateFormats.fullWeekdayDate.format(booking.getCheckout());
    }

    public static String detailsHeader() {
        return "Reservation Details";
    }
}
