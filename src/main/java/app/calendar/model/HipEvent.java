/*
 * Device-side calendar event holding an id, a status word, optional attendees, a title, a location
 * and a Joda-based extent, each with a Gson name. toServerFormat builds a HipEventServerFormat
 * that carries the same id, status, attendees, title and location objects plus a text-form extent,
 * so the two types differ only in how the extent is held. Equality and hashing cover all six
 * fields.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class HipEvent {
    @SerializedName("id")
    public final String id;
    @SerializedName("status")
    public final String status;
    /**
     * Typed as Object and nullable; the calendar query passes null here.
     */
    @SerializedName("attendees")
    public final Object attendees;
    @SerializedName("title")
    public final String title;
    @SerializedName("location")
    public final EventLocation location;
    @SerializedName("extent")
    public final EventExtent extent;

    /**
     * Every argument except attendees must be non-null; a null in any of the other five throws at
     * construction.
     */
    public HipEvent(String id, String status, Object attendees,
                    String title, EventLocation location, EventExtent extent) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(location, "location");
        Intrinsics.checkParameterIsNotNull(extent, "extent");
        this.id = id;
        this.status = status;
        this.attendees = attendees;
        this.title = title;
        this.location = location;
        this.extent = extent;
    }

    public final HipEventServerFormat toServerFormat() {
        String eventId =  this.id;
        String eventStatus =  this.status;
        Object eventAttendees =  this.attendees;
        String eventTitle =  this.title;
        EventLocation eventLocation =  this.location;
        EventExtent eventExtent = this.extent;
        HipEventServerFormat eventServerFormat =
                new HipEventServerFormat(eventId, eventStatus, eventAttendees, eventTitle, eventLocation, eventExtent.toServerFormat());
        return eventServerFormat;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof  HipEvent) {
                HipEvent event = (HipEvent)other;
                // Attendees are compared with equals, so two events are equal only if their
                // attendee objects are equal or both null.
                if (Intrinsics.areEqual(this.id, event.id) && Intrinsics.areEqual(this.status, event.status) && Intrinsics.areEqual(this.attendees, event.attendees) && Intrinsics.areEqual(this.title, event.title) && Intrinsics.areEqual(this.location, event.location) && Intrinsics.areEqual(this.extent, event.extent)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String text = this.id;
        // Six fields fold in declaration order: the running total is multiplied by 31 before each
        // field after the first is added, and the last field gets no final multiply; null fields
        // count as 0.
        int hash = ((text != null) ? text.hashCode() : 0) * 31;
        text = this.status;
        int next = (((text != null) ? text.hashCode() : 0) + hash) * 31;
        Object attendees = this.attendees;
        hash = (((attendees != null) ? attendees.hashCode() : 0) + next) * 31;
        text = this.title;
        next = (((text != null) ? text.hashCode() : 0) + hash) * 31;
        EventLocation location = this.location;
        hash = (((location != null) ? location.hashCode() : 0) + next) * 31;
        EventExtent extent = this.extent;
        return hash + ((extent != null) ? extent.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HipEvent(id=" + this.id + ", status=" + this.status + ", attendees=" + this.attendees + ", title=" + this.title + ", location=" + this.location + ", extent=" + this.extent + ")";
    }
}
