/*
 * Event location as free text plus a link, with Gson names raw_location and link; toString shows
 * only the raw text.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class EventLocation {
    @SerializedName("raw_location")
    public final String rawLocation;
    @SerializedName("link")
    public final String link;

    public final String getRawLocation() {
        return this.rawLocation;
    }


    @Override
    public String toString() {
        String rawLocation = this.rawLocation;
        // A null raw location prints as an empty string rather than the word null.
        return rawLocation != null ? rawLocation : "";
    }

    /**
     * The link must be non-null while the raw text may be null; the calendar query passes an empty
     * link.
     */
    public EventLocation(String rawLocation, String link) {
        Intrinsics.checkParameterIsNotNull(link, "link");
        this.rawLocation = rawLocation;
        this.link = link;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof  EventLocation) {
                EventLocation location = (EventLocation)other;
                if (Intrinsics.areEqual(this.rawLocation, location.rawLocation) && Intrinsics.areEqual(this.link, location.link)) {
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
        String text = this.rawLocation;
        // Combines as raw * 31 + link, with null counting as 0; hashes 2 and 5 give 67.
        int hash = ((text != null) ? text.hashCode() : 0) * 31;
        text = this.link;
        return hash + ((text != null) ? text.hashCode() : 0);
    }
}
