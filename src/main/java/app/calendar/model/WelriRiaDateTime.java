/*
 * Holds a date, a time, a time-zone name and a UTC offset as separate JSON strings and turns them
 * into a Joda-Time DateTime for the trip-card and search code. Equality and hashing cover all four
 * strings.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

public final class WelriRiaDateTime {
    @SerializedName("date")
    public String date;
    @SerializedName("time")
    public String time;
    @SerializedName("timezone")
    public String timezone;
    @SerializedName("utc_offset")
    public String utcOffset;

    /**
     * Picks the most complete form available: date, 'T', time and offset when all three exist;
     * date and time without offset, which Joda parses in the default zone; the date alone; or the
     * current instant when date is null. For time "09:30" and offset "+02:00" the parsed text is
     * the date followed by "T09:30+02:00". The timezone string is never consulted, an offset
     * without a time is dropped, and text Joda cannot parse throws IllegalArgumentException.
     */
    public final DateTime toDateTime() {
        return this.date != null && this.time != null && this.utcOffset != null?new DateTime(this.date + 'T' + this.time + this.utcOffset):(this.date != null && this.time != null?new DateTime(this.date + 'T' + this.time):(this.date != null?new DateTime(String.valueOf(this.date)):new DateTime()));
    }


    @Override
    public boolean equals(Object other) {
        if(this == other)
            return true;
        if(other instanceof WelriRiaDateTime) {
            WelriRiaDateTime that = (WelriRiaDateTime) other;
            if(Intrinsics.areEqual((Object) this.date, (Object) that.date))
                if(Intrinsics.areEqual((Object) this.time, (Object) that.time))
                    if(Intrinsics.areEqual((Object) this.timezone, (Object) that.timezone))
                        if(Intrinsics.areEqual((Object) this.utcOffset, (Object) that.utcOffset))
                            return true;
            return false;
        } else
            return false;
    }

    public int hashCode() {
        // Hashes the same four fields equals compares, null as 0, factor 31.
        int result = this.date != null?this.date.hashCode():0;
        result = result * 31 + (this.time != null?this.time.hashCode():0);
        result = result * 31 + (this.timezone != null?this.timezone.hashCode():0);
        result = result * 31 + (this.utcOffset != null?this.utcOffset.hashCode():0);
        return result;
    }

    public String toString() {
        return "WelriRiaDateTime(date=" + this.date + ", time=" + this.time + ", timezone=" + this.timezone + ", utcOffset=" + this.utcOffset + ")";
    }
}
