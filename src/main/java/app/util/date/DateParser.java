package app.util.date;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateParser {
    /**
     * Parses {@code str} with the pattern {@code format} into the number of millis
     * since January 1, 1970, 00:00:00.0 GMT
     *
     * @return Long if succeed, or {@code null} if errors occurred.
     */
    public static final Long parseMillis(String str, String format) {

        Intrinsics.checkParameterIsNotNull(str, "receiver$0");
        Intrinsics.checkParameterIsNotNull(format, "pattern");
        // Locale.ENGLISH makes month and day names parse the same way on every device.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        // Any exception from parsing yields null, so callers must treat null as "could not parse".
        try {
            Date date = sdf.parse(str);
            Intrinsics.checkExpressionValueIsNotNull(date, "sdf.parse(this)");
            return date.getTime();
        } catch (Exception exception) {
            return null;
        }
    }
}
