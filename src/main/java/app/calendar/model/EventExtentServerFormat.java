/*
 * Text form of an event's span, with start and end as strings and an all-day flag, named for Gson
 * as start, end and all_day; EventGroup reads the getters to rebuild DateTime values.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class EventExtentServerFormat {
    @SerializedName("start")
    public final String start;
    @SerializedName("end")
    public final String end;

    public final String getEnd() {
        return this.end;
    }

    @SerializedName("all_day")
    public final boolean allDay;

    public final String getStart() {
        return this.start;
    }

    /**
     * Start must be non-null; a null end is kept and counts as equal only to another null end.
     */
    public EventExtentServerFormat(String start, String end, boolean allDay) {
        Intrinsics.checkParameterIsNotNull(start, "start");
        this.start = start;
        this.end = end;
        this.allDay = allDay;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EventExtentServerFormat) {
                EventExtentServerFormat extent = (EventExtentServerFormat) other;
                if (Intrinsics.areEqual(this.start, extent.start) && Intrinsics.areEqual(this.end, extent.end) && (this.allDay == extent.allDay)) {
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
        String text = this.start;
        // Hashing mirrors EventExtent: (start * 31 + end) * 31 + allDay, with nulls counting as 0
        // and true as 1.
        int hash = ((text != null) ? text.hashCode() : 0) * 31;
        text = this.end;
        return (((text != null) ? text.hashCode() : 0) + hash) * 31 + (this.allDay ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ExtentServerFormat(start=" + this.start + ", end=" + this.end + ", allDay=" + this.allDay + ")";
    }
}
