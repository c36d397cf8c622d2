/*
 * Builds HotelSearch objects from deep-link URIs or from a flight search, and validates edits to
 * an existing search. parseSearchWithFormat picks between the long query-parameter format and the
 * short path format. When dates or the destination cannot be read, both mark the search partial
 * instead of throwing, and both default to 2 guests and 1 room. hasSearchChanged and isValidSearch
 * compare an edited selection against the old search before it replaces it.
 */
package app.hotel.helpers;

import android.net.Uri;
import android.text.format.DateUtils;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.util.CalendarUtils;

import app.util.AppDateFormats;
import app.util.DateUtils2;
import app.util.UriParams;

import java.util.Calendar;
import java.util.Date;

public class SearchParser {

    public static HotelSearch parseSearch(Uri uri) throws Exception {
        return parseSearchWithFormat(uri, false);
    }

    public static HotelSearch parseHotelUri(Uri uri) {
        HotelSearch.Builder builder = new HotelSearch.Builder();
        String destination = uri.getQueryParameter("where");
        String checkInDate = uri.getQueryParameter("check_in");
        String checkOutDate = uri.getQueryParameter("check_out");

        String featuredHotelId = uri.getQueryParameter("featured_hotel");
        if (featuredHotelId != null) {
            builder.featuredHotel(featuredHotelId);
        }

        Date checkIn = null;
        Date checkOut = null;
        // Dates start at the default check-in and check-out, so absent date parameters still give
        // a complete search.
        checkIn = CalendarUtils.getDefaultCheckIn().getTime();
        checkOut = CalendarUtils.getDefaultCheckOut().getTime();
        if (destination != null) {
            builder.where(destination);
        } else {
            // A missing destination marks the search partial, but parsing continues and keeps the
            // dates and counts.
            builder.isPartial(true);
        }
        try {
            if (!Strings.isNullOrEmpty(checkInDate)) {
                checkIn = AppDateFormats.parseFlexibleDateFromNow(checkInDate);
            }
            if (!Strings.isNullOrEmpty(checkOutDate)) {
                // Check-out is parsed against the check-in already resolved, whether that was
                // parsed or is the default.
                checkOut = AppDateFormats.parseFlexibleDateClamped(checkOutDate, checkIn);
            }

            Preconditions.checkNotNull(checkIn);
            Preconditions.checkNotNull(checkOut);
            // Builder dates are set only after both dates resolve, so a failure on either leaves
            // both unset and the search partial.
            builder.checkIn(checkIn.getTime());
            builder.checkOut(checkOut.getTime());
        } catch (Exception e) {
            builder.isPartial(true);
        }

        int guests = UriParams.getIntQueryParam(uri, "guests", 2);
        int rooms = UriParams.getIntQueryParam(uri, "rooms", 1);
        builder.guestCount(guests);
        builder.roomCount(rooms);
        return builder.build();
    }

    public static HotelSearch parseShortUri(Uri uri) {
        HotelSearch.Builder builder = new HotelSearch.Builder();
        // The destination is the second path segment; the path must have at least two segments,
        // because this read sits outside the try block.
        String destination = uri.getPathSegments().get(1);
        String checkInDate = uri.getQueryParameter("in");
        String checkOutDate = uri.getQueryParameter("out");

        Date checkIn = null;
        Date checkOut = null;
        try {
            final String checkInDateFormatted = DateUtils2.formatMonthYear(checkInDate);
            checkIn = AppDateFormats.parseFlexibleDateFromNow(checkInDateFormatted);
            // Check-in is written to the builder before check-out is parsed, so a bad check-out or
            // an empty destination still leaves check-in set on the partial search.
            builder.checkIn(checkIn.getTime());

            checkOut = AppDateFormats.parseFlexibleDateFromNow(DateUtils2.formatMonthYear(checkOutDate));
            builder.checkOut(checkOut.getTime());
            // An empty or null destination or check-in string becomes a NullPointerException here,
            // which routes it to the partial branch.
            Preconditions.checkNotNull(Strings.emptyToNull(destination));
            Preconditions.checkNotNull(Strings.emptyToNull(checkInDateFormatted));
        } catch (Exception e) {
            builder.isPartial(true);
        }

        int guests = UriParams.getIntQueryParam(uri, "g", 2);
        int rooms = UriParams.getIntQueryParam(uri, "rooms", 1);
        // The destination is set even when the search was marked partial.
        builder.where(destination);
        builder.guestCount(guests);
        builder.roomCount(rooms);
        return builder.build();
    }

    /**
     * Returns null when there is no flight search, no segment, or no date on the first segment.
     */
    public static HotelSearch fromFlightSearch(FlightSearch flightSearch) {
        if (null == flightSearch || flightSearch.getSegmentCount() == 0) return null;
        SegmentDetail flightDetail = flightSearch.getFirstSegment();

        // A flight number, when present, is used as the location in preference to the segment's
        // destination.
        String where = flightDetail.getFlightNumber();
        if (Strings.isNullOrEmpty(where)) {
            where = flightDetail.getDestination();
        }

        FlexibleDate checkIn = flightDetail.getDate();
        if (checkIn == null) return null;
        // By default the stay ends on the check-in day itself; on a search that is not one-way, a
        // later date on the second segment replaces it.
        FlexibleDate checkOut = checkIn.truncateToDay();

        if (flightSearch.getSearchKind() != FlightSearchUtils.SearchKind.ONEWAY &&
                flightSearch.getSegmentCount() > 1) {
            FlexibleDate returnDate = flightSearch.getSegmentAt(1).getDate();
            if (checkIn.before(returnDate)) {
                checkOut = returnDate;
            }
        }

        // The guest count is the flight's total passenger count; no room count is set, so the
        // builder's default applies.
        int numGuests = flightSearch.getTotalPassengers();

        return (new HotelSearch.Builder())
                .where(where)
                .checkIn(checkIn.mDate)
                .checkOut(checkOut.mDate)
                .guestCount(numGuests)
                .isBusiness(flightSearch.isEnabled())
                .build();
    }

    public static HotelSearch parseSearchWithFormat(Uri uri, boolean shortFormat)
            throws Exception {
        if (shortFormat) {
            return parseShortUri(uri);
        } else {
            return parseHotelUri(uri);
        }
    }

    /**
     * Only strictly more than 30 days of milliseconds (2,592,000,000) counts as exceeding, so
     * exactly 30 days passes.
     */
    public static boolean exceedsThirtyDays(Calendar checkInDate, Calendar checkOutDate) {
        // Check for 30 day difference
        return (checkOutDate.getTimeInMillis() - checkInDate.getTimeInMillis() > (30L * DateUtils.DAY_IN_MILLIS));
    }

    /**
     * Compares raw milliseconds, so the same day at a different time of day still counts as a
     * change.
     */
    public static boolean hasSearchChanged(HotelSearch oldSearch, Calendar newCheckinDate, Calendar newCheckoutDate, int guests, int rooms) {
        boolean checkinChanged= oldSearch.getCheckIn() != newCheckinDate.getTimeInMillis();
        boolean checkoutChanged = oldSearch.getCheckOut() != newCheckoutDate.getTimeInMillis(); ;
        boolean guestCountChanged = oldSearch.getGuestCount() != guests;
        boolean roomCountChanged = oldSearch.getRoomCount() != rooms;

        return checkinChanged || checkoutChanged || guestCountChanged || roomCountChanged;
    }

    /**
     * A new selection is valid when it differs from the old search, the check-out falls after the
     * check-in, the stay is at most 30 days and there is a guest for each room.
     */
    public static boolean isValidSearch(HotelSearch oldSearch, Calendar newCheckinDate, Calendar newCheckoutDate, int guests, int rooms) {
        // For example, unchanged dates with guests raised from 2 to 3 and one room is valid, while
        // 2 guests with 3 rooms fails the last check.
        return hasSearchChanged(oldSearch, newCheckinDate, newCheckoutDate, guests, rooms)
                && newCheckoutDate.after(newCheckinDate)
                && !exceedsThirtyDays(newCheckinDate, newCheckoutDate)
                && rooms > 0 && guests >= rooms;
    }
}
