/*
 * Holds an event's time span as Joda DateTime values with Gson field names, and converts itself to
 * EventExtentServerFormat, the text-based form. Value equality covers start, end and the all-day
 * flag.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

public final class EventExtent {
    @SerializedName("start")
    public final DateTime start;
    @SerializedName("end")
    public final DateTime end;
    @SerializedName("all_day")
    public final boolean allDay;


    /**
     * Converts both times to ISO-8601 text via DateTime.toString. A null end stays a null field.
     */
    public final EventExtentServerFormat toServerFormat() {
        String output = this.start.toString();
        Intrinsics.checkExpressionValueIsNotNull(output, "start.toString()");
        EventExtentServerFormat extentServer = new EventExtentServerFormat(output, (this.end != null) ? this.end.toString() : null, this.allDay);
        return extentServer;
    }

    /**
     * Start must be non-null; end may be null, and equals, hashCode and toServerFormat all allow
     * for that.
     */
    public EventExtent(DateTime start, DateTime end, boolean allDay) {
        Intrinsics.checkParameterIsNotNull(start, "start");
        this.start = start;
        this.end = end;
        this.allDay = allDay;

    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof  EventExtent) {
                EventExtent extent = (EventExtent)other;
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
        DateTime time = this.start;
        // Fields fold as (start * 31 + end) * 31 + allDay, with null as 0 and true as 1: start
        // hashing to 2, end to 3 and all-day true gives (2 * 31 + 3) * 31 + 1 = 2016.
        int hash = ((time != null) ? time.hashCode() : 0) * 31;
        time = this.end;
        return (((time != null) ? time.hashCode() : 0) + hash) * 31 + (this.allDay ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Extent(start=" + this.start + ", end=" + this.end + ", allDay=" + this.allDay + ")";
    }


}
