/*
 * Describes one booked flight record parsed from JSON: identifiers, booking details and the
 * ordered list of flight segments. WelriRiaResponseObject indexes these records by tripId and
 * turns the segment list into hotel check-in and check-out times and a trip's destination name.
 * Fields are final and set only by the constructor; equals and hashCode compare all six, including
 * the segment list element by element.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WelriRiaAir {
    @SerializedName("id")
    public final String id;
    /**
     * Key used by getAirObjectsById; two records with the same tripId collapse to the later one
     * there.
     */
    @SerializedName("trip_id")
    public final String tripId;
    @SerializedName("display_name")
    public final String displayName;
    @SerializedName("booking_date")
    public final String bookingDate;
    @SerializedName("booking_site_name")
    public final String bookingSiteName;
    /**
     * JSON key is "Segment"; the list may be null or empty, and its first element supplies the
     * destination city for trip cards.
     */
    @SerializedName("Segment")
    public final List<WelriRiaSegment> segments;

    public final String getTripId() {
        return tripId;
    }

    public final List<WelriRiaSegment> getSegments() {
        return segments;
    }

    /**
     * Stores the given references as they are; any argument may be null.
     */
    public WelriRiaAir(String id, String tripId, String displayName, String bookingDate, String bookingSiteName, List<WelriRiaSegment> segments) {
        this.id = id;
        this.tripId = tripId;
        this.displayName = displayName;
        this.bookingDate = bookingDate;
        this.bookingSiteName = bookingSiteName;
        this.segments = segments;
    }


    @Override
    public boolean equals(Object other) {
        if(this == other)
            return true;
        if(other instanceof WelriRiaAir) {
            WelriRiaAir that = (WelriRiaAir) other;
            // Null-safe field-by-field comparison; segments compare through List.equals, which in
            // turn uses WelriRiaSegment.equals on each pair.
            if(Intrinsics.areEqual((Object) this.id, (Object) that.id))
                if(Intrinsics.areEqual((Object) this.tripId, (Object) that.tripId))
                    if(Intrinsics.areEqual((Object) this.displayName, (Object) that.displayName))
                        if(Intrinsics.areEqual((Object) this.bookingDate, (Object) that.bookingDate))
                            if(Intrinsics.areEqual((Object) this.bookingSiteName, (Object) that.bookingSiteName))
                                if(Intrinsics.areEqual(this.segments, that.segments))
                                    return true;
            return false;
        } else
            return false;
    }

    public int hashCode() {
        // Same fields as equals, each null counted as 0, folded with a factor of 31.
        int result = this.id != null?this.id.hashCode():0;
        result = result * 31 + (this.tripId != null?this.tripId.hashCode():0);
        result = result * 31 + (this.displayName != null?this.displayName.hashCode():0);
        result = result * 31 + (this.bookingDate != null?this.bookingDate.hashCode():0);
        result = result * 31 + (this.bookingSiteName != null?this.bookingSiteName.hashCode():0);
        result = result * 31 + (this.segments != null?this.segments.hashCode():0);
        return result;
    }

    public String toString() {
        // The segment list is labelled welriRiaSegments here, a name that differs from the field,
        // so log searches must use that label.
        return "WelriRiaAir(id=" + this.id + ", tripId=" + this.tripId + ", displayName=" + this.displayName + ", bookingDate=" + this.bookingDate + ", bookingSiteName=" + this.bookingSiteName + ", welriRiaSegments=" + this.segments + ")";
    }
}
