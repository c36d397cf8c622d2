package app.util.date;

import com.seltedex.android.ext.DateFormat;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateUtils2 {
    /**
     * @return date string in specified format, or an empty string if date is {@code null}
     */
    public static /* synthetic */ String formatCalendar$default(
            Calendar calendar,
            DateFormat dateFormat,
            int mask,
            Object marker) {
        // Bit 0 of the mask marks that the caller omitted the format, so DateFormat.DEFAULT is
        // used in its place.
        if ((mask & 1) != 0) {
            dateFormat = DateFormat.DEFAULT;
        }
        return formatCalendar(calendar, dateFormat);
    }

    /**
     * @return date string in specified format, or an empty string if date is {@code null}
     */
    public static final String formatCalendar(Calendar calendar,
                                              DateFormat dateFormat) {

        String formatted;
        // Throws at once when the format is null, before the null-calendar shortcut can return.
        Intrinsics.checkParameterIsNotNull(dateFormat, "formatType");
        if (calendar == null) {
            return "";
        }
        // Locale.ENGLISH keeps month and day names fixed whatever the device locale is.
        String result = formatted = new SimpleDateFormat(dateFormat.getFormat(),
                Locale.ENGLISH).format(calendar.getTime());
        if (formatted == null) {
            result = "";
        }
        return result;
    }

    /**
     * @return date object in specified format, or {@code null} if date is {@code null} or errors
     * occurred when parsing the {@code dateStr}.
     */
    public static /* synthetic */ Calendar parseCalendar$default(
            String dateStr,
            DateFormat dateFormat,
            int mask,
            Object marker) {
        // Bit 0 of the mask marks an omitted format argument, which then becomes
        // DateFormat.DEFAULT.
        if ((mask & 1) != 0) {
            dateFormat = DateFormat.DEFAULT;
        }
        return parseCalendar(dateStr, dateFormat);
    }

    /**
     * @return date object in specified format, or {@code null} if date is {@code null} or errors
     * occurred when parsing the {@code dateStr}.
     */
    public static final Calendar parseCalendar(String dateStr,
                                               DateFormat dateFormat) {

        Intrinsics.checkParameterIsNotNull(dateFormat, "formatType");
        if (dateStr == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat.getFormat(),
                Locale.ENGLISH);
        // A new Calendar starts at the current time and in the default time zone; only its time is
        // replaced by the parsed value.
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(calendar, "date");
        // Any parse failure, including text that does not match the pattern, is turned into a null
        // result rather than thrown.
        try {
            calendar.setTime(simpleDateFormat.parse(dateStr));
        } catch (Exception exception) {
            return null;
        }
        return calendar;
    }
}
