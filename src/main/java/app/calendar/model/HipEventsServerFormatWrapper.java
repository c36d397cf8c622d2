/*
 * Wraps a list of server-form events so that Gson writes or reads them under a single events key.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HipEventsServerFormatWrapper {
    @SerializedName("events")
    public final List<HipEventServerFormat> events;

    /**
     * The list must be non-null and is kept as given, so later changes to it show through the
     * wrapper.
     */
    public HipEventsServerFormatWrapper(List<HipEventServerFormat> events) {
        Intrinsics.checkParameterIsNotNull(events, "events");
        this.events = events;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HipEventsServerFormatWrapper) {
                HipEventsServerFormatWrapper wrapper = (HipEventsServerFormatWrapper)obj;
                if (Intrinsics.areEqual(this.events, wrapper.events)) {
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
        List events = this.events;
        // The hash is the list's own hash, so it changes if the list's contents change.
        return events != null ? events.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "HipEventsServerFormatWrapper(events=" + this.events + ")";
    }
}
