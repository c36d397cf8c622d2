/*
 * Top-level Gson wrapper whose event_groups array holds the EventGroup list; the list is filled by
 * deserialization or direct assignment and may be null.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EventGroups {
    @SerializedName("event_groups")
    public List<EventGroup>eventGroups;

    public final List<EventGroup> getEventGroups() {
        return this.eventGroups;
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof  EventGroups) {
                EventGroups groups = (EventGroups)other;
                // Two wrappers are equal when both lists are null or the lists match element by
                // element, which in turn uses EventGroup.equals.
                if (Intrinsics.areEqual(this.eventGroups, groups.eventGroups)) {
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
        List groups = this.eventGroups;
        return groups != null ? groups.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "EventGroups(eventGroups=" + this.eventGroups + ")";
    }
}
