/*
 * Parses a "yyyy-MM-dd'T'HH:mm:ss" string into epoch milliseconds; text that fails to parse is
 * recorded through NewRelicHelper and yields 0.
 */
package app.hotels.booking;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts a date string returned from the API into epoch milliseconds.
 */
public final class DateParser {
    public static long parseDate(final String stringDate) {
        // SimpleDateFormat reads the string in the device's default time zone, so the same text
        // gives different millisecond values in different zones.
        final java.text.SimpleDateFormat format =
                new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long time = 0;
        try {
            final Date date = format.parse(stringDate);
            time = date.getTime();
        } catch (final ParseException ee) {
            NewRelicHelper.Companion.recordException(ee);
        }

        return time;
    }
}
