/*
 * Describes one date range with its label, location, note, address, time zone, day count and list
 * position. The constructor precomputes the start day-of-month text with a shared UTC formatter.
 * It flags the range as multi-day when it spans at least 24 hours.
 */
package calendar.picker;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateRangeInfo {

    // Day of month, formatted in UTC
    public static final SimpleDateFormat dayFormat;

    public final String label;

    public final Date startDate;
    public final Date endDate;
    public final LatLng location;
    public final String note;
    public final String startDateText;
    public final String address;
    public final TimeZone timeZone;
    public final int dayCount;
    public final boolean multiDay;
    /**
     * The -1 default is always overwritten by the constructor's position argument.
     */
    public int position = -1;

    public DateRangeInfo(String label, Date startDate, Date endDate, LatLng location, String note, String address, TimeZone timeZone, int dayCount, int position) {
        this.label = label;
        this.startDate = startDate;
        this.endDate = endDate;
        this.location = location;
        this.note = note;
        // Formats in UTC, not this range's timeZone, so a start at 23:30 in UTC-5 prints the next
        // day's number.
        this.startDateText = dayFormat.format(this.startDate);
        this.address = address;
        this.timeZone = timeZone;
        this.dayCount = dayCount;
        // Compares raw milliseconds, so a range of 86,399,999 ms is not multi-day.
        long endTime = this.endDate.getTime();
        long startTime = this.startDate.getTime();
        // The range covers at least one full day
        this.multiDay = endTime - startTime >= 86400000L;
        this.position = position;
    }

    public final String getAddress() {
        return this.address;
    }

    public final int getPosition() {
        return this.position;
    }

    public final Date getEndDate() {
        return this.endDate;
    }
    public final LatLng getLocation() {
        return this.location;
    }

    public final Date getStartDate() { return this.startDate; }
    public final TimeZone getTimeZone() {
        return this.timeZone;
    }

    public final String getLabel() {
        // Never returns null: a missing label becomes an empty string.
        return this.label == null?"":this.label;
    }

    public final boolean isMultiDay() {
        return this.multiDay;
    }

    static {
        // The pattern "d" gives the day without a leading zero, so the fifth prints as "5".
        dayFormat = new SimpleDateFormat("d", Locale.getDefault());
        dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
