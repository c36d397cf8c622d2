/*
 * Mutable record for one hotel search result: a name, nine long fields, and a saved flag. It only
 * has setters, so this class offers no way to read the values back. The name starts as a fixed
 * placeholder and its setter refuses null, so the field never holds null.
 */
package app.calendar;

import kotlin.jvm.internal.Intrinsics;

public final class HotelDetails {
    private String hotelName;
    private long nights;
    private long rooms;
    private long checkIn;
    private long checkOut;
    private long guests;
    private long updateTime;
    private long priceTime;
    private long searchTime;
    private long hotelId;
    private boolean isSaved;

    /**
     * The placeholder keeps the name non-null before setHotelName is called.
     */
    public HotelDetails() {
        hotelName = "UNKOWN HOTEL";
    }

    public final void setSearchTime(final long searchTime) {
        this.searchTime = searchTime;
    }

    public final void setCheckIn(final long checkIn) {
        this.checkIn = checkIn;
    }

    public final void setGuests(final long guests) {
        this.guests = guests;
    }

    public final void setHotelId(final long hotelId) {
        this.hotelId = hotelId;
    }

    public final void setNights(final long nights) {
        this.nights = nights;
    }

    public final void setUpdateTime(final long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setCheckOut(final long checkOut) {
        this.checkOut = checkOut;
    }

    public final void setPriceTime(final long priceTime) {
        this.priceTime = priceTime;
    }

    public final void setRooms(final long rooms) {
        this.rooms = rooms;
    }

    public final void setHotelName(final String hotelName) {
        // A null argument throws here with the Kotlin setter parameter name and leaves the
        // previous name in place.
        Intrinsics.checkParameterIsNotNull(hotelName, "<set-?>");
        this.hotelName = hotelName;
    }

    public final void setSaved(final boolean saved) {
        this.isSaved = saved;
    }
}
