/*
 * Describes one booked lodging record from JSON: identifiers, a booking flag kept as a string, the
 * stay's start and end, and an address. WelriRiaResponseObject looks these up by tripId, takes the
 * address city as the trip's destination when no flight gives one, and uses the start and end as
 * outbound and return dates of a suggested flight search. All fields are public and mutable;
 * equals and hashCode cover all seven, delegating to the nested date-time and address types.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WelriRiaLodging {
    @SerializedName("id")
    public String id;
    /**
     * Key for getLodgingObjectsById; a later record with the same tripId replaces an earlier one
     * there.
     */
    @SerializedName("trip_id")
    public String tripId;
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("is_welriria_booking")
    public String isWelririaBooking;
    /**
     * When null, buildFlightSearch falls back to the trip's start date for the outbound leg.
     */
    @SerializedName("StartDateTime")
    public WelriRiaDateTime startDateTime;
    /**
     * When null, buildFlightSearch falls back to the trip's end date for the return leg.
     */
    @SerializedName("EndDateTime")
    public WelriRiaDateTime endDateTime;
    /**
     * May be null; callers then use an empty city.
     */
    @SerializedName("Address")
    public WelriRiaAddress address;

    public final WelriRiaAddress getAddress() {
        return address;
    }

    public final WelriRiaDateTime getEndDateTime() {
        return endDateTime;
    }

    public final WelriRiaDateTime getStartDateTime() {
        return startDateTime;
    }

    public final String getTripId() {
        return tripId;
    }

    /**
     * Fields stay null until Gson or a caller sets them.
     */
    public WelriRiaLodging() {
    }

    @Override
    public boolean equals(Object other) {
        if(this == other)
            return true;
        if(other instanceof WelriRiaLodging) {
            WelriRiaLodging that = (WelriRiaLodging) other;
            // Nested objects compare through their own equals, so two lodgings with separately
            // parsed but identical dates and addresses are equal.
            if(Intrinsics.areEqual((Object) this.id, (Object) that.id))
                if(Intrinsics.areEqual((Object) this.tripId, (Object) that.tripId))
                    if(Intrinsics.areEqual((Object) this.displayName, (Object) that.displayName))
                        if(Intrinsics.areEqual((Object) this.isWelririaBooking, (Object) that.isWelririaBooking))
                            if(Intrinsics.areEqual(this.startDateTime, that.startDateTime))
                                if(Intrinsics.areEqual(this.endDateTime, that.endDateTime))
                                    if(Intrinsics.areEqual(this.address, that.address))
                                        return true;
            return false;
        } else
            return false;
    }

    public int hashCode() {
        // Hashes the same seven fields as equals, null as 0, factor 31.
        int result = this.id != null?this.id.hashCode():0;
        result = result * 31 + (this.tripId != null?this.tripId.hashCode():0);
        result = result * 31 + (this.displayName != null?this.displayName.hashCode():0);
        result = result * 31 + (this.isWelririaBooking != null?this.isWelririaBooking.hashCode():0);
        result = result * 31 + (this.startDateTime != null?this.startDateTime.hashCode():0);
        result = result * 31 + (this.endDateTime != null?this.endDateTime.hashCode():0);
        result = result * 31 + (this.address != null?this.address.hashCode():0);
        return result;
    }

    public String toString() {
        return "WelriRiaLodging(id=" + this.id + ", tripId=" + this.tripId + ", displayName=" + this.displayName + ", isWelririaBooking=" + this.isWelririaBooking + ", startDateTime=" + this.startDateTime + ", endDateTime=" + this.endDateTime + ", address=" + this.address + ")";
    }
}
