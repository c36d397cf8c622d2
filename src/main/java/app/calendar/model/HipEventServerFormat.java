/*
 * Text-form counterpart of HipEvent, built from a HipEvent or read by Gson inside event groups,
 * plus a latLng slot that is filled after construction. EventGroup reads the title and extent
 * getters to build trip cards. The six serialized fields are fixed at construction, while latLng
 * stays null until setLatLng is called.
 */
package app.calendar.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class HipEventServerFormat {
    /**
     * Mutable and left out of equals, hashCode and toString, so events differing only in
     * coordinates compare equal and hash alike.
     */
    public LatLng latLng;

    public final EventExtentServerFormat getExtent() {
        return this.extent;
    }

    public final EventLocation getLocation() {
        return this.location;
    }

    @SerializedName("id")
    public final String id;
    @SerializedName("status")
    public final String status;
    @SerializedName("attendees")
    public final Object attendees;
    @SerializedName("title")
    public final String title;
    @SerializedName("location")
    public final EventLocation location;
    @SerializedName("extent")
    public final EventExtentServerFormat extent;

    /**
     * Same contract as HipEvent: every argument but attendees must be non-null, and the references
     * are stored without copying.
     */
    public HipEventServerFormat(String id, String status, Object attendees, String title, EventLocation location, EventExtentServerFormat extent) {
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

    public final LatLng getLatLng() {
        return this.latLng;
    }

    /**
     * Because latLng is not part of hashCode, setting it on an event already held in a HashSet or
     * used as a map key does not change where it is stored.
     */
    public final void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HipEventServerFormat) {
                HipEventServerFormat event = (HipEventServerFormat) other;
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
        // Folds id, status, attendees, title, location and extent in that order, multiplying by 31
        // between steps and treating null as 0; the extent's hash comes from
        // EventExtentServerFormat.
        int hash = ((text != null) ? text.hashCode() : 0) * 31;
        text = this.status;
        int next = (((text != null) ? text.hashCode() : 0) + hash) * 31;
        Object attendees = this.attendees;
        hash = (((attendees != null) ? attendees.hashCode() : 0) + next) * 31;
        text = this.title;
        next = (((text != null) ? text.hashCode() : 0) + hash) * 31;
        EventLocation location = this.location;
        hash = (((location != null) ? location.hashCode() : 0) + next) * 31;
        EventExtentServerFormat extent = this.extent;
        return hash + ((extent != null) ? extent.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HipEventServerFormat(id=" + this.id + ", status=" + this.status + ", attendees=" + this.attendees + ", title=" + this.title + ", location=" + this.location + ", extent=" + this.extent + ")";
    }

    public final String getTitle() {
        return title;
    }
}
