/*
 * Shared static formatting helpers: fixed US-locale date patterns (some pinned to UTC in the
 * static block), currency strings from the default-locale currency NumberFormat, Android DateUtils
 * date labels, flexible date parsing, and quantity, rating and unit text. formatPrice,
 * formatPriceOrFree and formatPriceRounded all funnel into formatCurrency, which passes its output
 * through normalizeCanadianDollar. The flexible parsers funnel into parseFlexibleDate, which tries
 * CalendarUtils first and then two fixed patterns. systemDateFormat stays null until
 * initDateFormat is called with a Context.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.util.CalendarUtils;

import calendar.picker.DateRangeInfo;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public final class AppDateFormats {
    /**
     * Locale-aware date format taken from the device settings; it is null until initDateFormat
     * runs.
     */
    public static DateFormat systemDateFormat;

    public final static DateFormat shortDate = new SimpleDateFormat("M/d/yy", Locale.US);
    public final static DateFormat mediumDate = new SimpleDateFormat("MMM d yyyy", Locale.US);
    public final static DateFormat longDate = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
    public final static DateFormat numericDate = new SimpleDateFormat("MM/dd/yy", Locale.US);
    public final static DateFormat isoDateTimeZone = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US);
    public final static DateFormat isoDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /**
     * Same pattern as isoDateTime but left in the default time zone, because the static block
     * below switches only isoDateTime to UTC; isoDate and isoDateSecondary are split the same way.
     */
    public final static DateFormat isoDateTimeSecondary = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public final static DateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public final static DateFormat isoDateSecondary = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public final static DateFormat dashedDate = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

    public final static DateFormat weekdayMonthDay = new SimpleDateFormat("EEE, MMM dd", Locale.US);
    public final static DateFormat fullWeekdayDate = new SimpleDateFormat("EEEE, MMM d, yyyy", Locale.US);
    public final static DateFormat mediumYearDate = new SimpleDateFormat("MMM d, yyyy", Locale.US);
    public final static DateFormat monthYear = new SimpleDateFormat("MMMM yyyy", Locale.US);
    public final static DateFormat monthDayShort = new SimpleDateFormat("MMM dd", Locale.US);
    public final static DateFormat weekday = new SimpleDateFormat("EEE", Locale.US);
    /**
     * This date format parses to e.g., January, not Jan.
     */
    public final static DateFormat monthName = new SimpleDateFormat("MMMM", Locale.US);

    /**
     * Not among the formats switched to UTC below, so it formats in the device default time zone.
     */
    public final static DateFormat apiDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * ISO 8601 date time with a numeric timezone offset, formatted in UTC.
     */
    public final static DateFormat utcIsoDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    /**
     * Uses the default locale and default time zone, unlike utcIsoDateTime with the offset
     * pattern.
     */
    public final static DateFormat localIsoDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * Joda-Time counterpart of the offset pattern; Joda formatters are immutable, unlike the
     * SimpleDateFormat fields here.
     */
    public static final org.joda.time.format.DateTimeFormatter isoDateTimeFormat = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    public final static DateFormat weekdayNumericDate = new SimpleDateFormat("EEE, M/d", Locale.US);
    /**
     * The same object as weekdayNumericDate, so any change to one, such as setTimeZone, applies to
     * both.
     */
    public final static DateFormat weekdayShortDate = weekdayNumericDate;
    public final static DateFormat weekdayMonthDayShort = new SimpleDateFormat("EEE, MMM d", Locale.US);
    /**
     * Produces text such as 9:30PM; formatTimeSpan lowercases it and strips ":00".
     */
    public final static DateFormat timeOfDay = new SimpleDateFormat("h:mma", Locale.US);
    public final static DateFormat compactDate = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public final static DateFormat monthDay = new SimpleDateFormat("M/d", Locale.US);
    public final static DateFormat monthDayPadded = new SimpleDateFormat("MM/dd", Locale.US);

    public static void initDateFormat(Context context) {
        systemDateFormat = android.text.format.DateFormat.getDateFormat(context);
    }

    static {
        // Pins four formatters to UTC so that formatting and parsing ignore the device zone; it
        // runs once at class load, after the field initializers above it.
        TimeZone timeZone = TimeZone.getTimeZone("UTC");

        utcIsoDateTime.setTimeZone(timeZone);
        isoDateTimeZone.setTimeZone(timeZone);
        isoDateTime.setTimeZone(timeZone);
        isoDate.setTimeZone(timeZone);
    }

    /**
     * Formats a currency value.
     * Returns an empty string if value is not positive.
     * @param currency The currency to format in.
     * @param value The value to format.
     * @return A string containing the amount of money.
     */
    public static String formatPrice(Currency currency, double value) {
        // Keeps fractional digits, and a non-positive or NaN value gives an empty string rather
        // than Free.
        return formatCurrency(currency, value, false, false);
    }

    /**
     * Formats a currency value rounded to a whole number.
     * Returns a "Free" string if value is not positive.
     */
    public static String formatPriceOrFree(Currency currency, double value) {
        // Whole-number output where a non-positive value reads Free; for example 12.6 shows as 13
        // with the currency symbol.
        return formatCurrency(currency, value, true, true);
    }

    /**
     * Formats a currency as a whole number, rounding up if requested, else to the nearest integer.
     *
     * @param currency The type of currency this value should be formatted with.
     * @param value The value to format.
     * @param roundUp If this value should round 'up' (as opposed to the nearest integer).
     * @return A formatted string containing the amount of currency.
     */
    public static String formatPriceRounded(Currency currency, double value, boolean roundUp) {
        // Round up if the flag is set; otherwise the value is rounded to the nearest integer.
        value = roundUp ? Math.ceil(value) : value;
        // When roundUp is set, ceil has already run, so the Math.round inside formatCurrency
        // leaves the value unchanged: 12.2 becomes 13 with roundUp and 12 without.
        return formatCurrency(currency, value, false, true);
    }

    /**
     * Formats a currency value.
     * Returns a "Free" string if value is free.
     * @param currency The currency to format in.
     * @param value The value to format.
     * @param validFree If value is not positive, will output "Free" if true. Empty string if false.
     * @param whole If we should round to the nearest integer.
     * @return A string containing the amount of money.
     */
    public static String formatCurrency(Currency currency, double value, boolean validFree,
                                         boolean whole) {
        // Only NaN and values at or below zero take this text; any positive amount is formatted,
        // however small.
        String zero = validFree ? "Free" : "";

        if (Double.isNaN(value) || value <= 0) {
            return zero;
        }
        // The default locale decides symbol placement and separators, while setCurrency chooses
        // the symbol and that currency's default fraction digits.
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        numberFormat.setCurrency(currency);

        if (whole) {
            // Caps the fraction digits at zero and rounds half up with Math.round first, so the
            // formatter's own rounding mode never decides; 2.5 becomes 3.
            numberFormat.setMaximumFractionDigits(0);
            value = Math.round(value);
        }
        String formattedValue = numberFormat.format(value);

        // Certain formats will print "CA$X.XX" for Canadian Dollars.
        return normalizeCanadianDollar(formattedValue);
    }

    /**
     * Once "CA$" appears anywhere, every "CA" in the text is replaced, not only the prefix;
     * "CA$1,200" becomes "C$1,200".
     */
    public static String normalizeCanadianDollar(String printValue) {
        if (printValue.contains("CA$")) {
            return printValue.replace("CA", "C");
        }
        return printValue;
    }

    /**
     * Builds an event label: the start's abbreviated weekday, month and day, then either All Day
     * for multi-day ranges or a compact start–end time, with the end date added when the days
     * differ.
     */
    public static String formatTimeSpan(DateRangeInfo info) {
        String monthDay = weekdayMonthDayShort.format(info.getStartDate());
        StringBuilder sb = new StringBuilder();
        if(info.isMultiDay()) {
            return sb.append(monthDay).append(" \u2022 ").append("All Day").toString();
        } else {
            // Lowercases and then drops ":00", so on-the-hour times shorten: 9:00AM becomes 9am,
            // while 5:30PM becomes 5:30pm.
            String startTime = AppDateFormats.timeOfDay.format(info.getStartDate()).toLowerCase().replace(":00", "");
            String endTime = AppDateFormats.timeOfDay.format(info.getEndDate()).toLowerCase().replace(":00", "");

            // Date.getDay returns the day of the week, so this single-date form is chosen whenever
            // start and end fall on the same weekday.
            if(info.getStartDate().getDay() == info.getEndDate().getDay()) {
                return sb.append(monthDay).append(" \u2022 ").append(startTime).append(" \u2013 ").append(endTime).toString();
            } else {
                String monthDay2 = weekdayMonthDayShort.format(info.getEndDate());

                return sb.append(monthDay).append(" \u2013 ").append(monthDay2).append(" \u2022 ").append(startTime).append(" \u2013 ").append(endTime).toString();
            }
        }
    }

    @SuppressLint("NewApi")
    public static String formatDateRange(Context context, long timestamp) {
        // Passing the same start and end makes DateUtils print a single date; the flags give an
        // abbreviated weekday and month with no year, in the device default zone.
        Formatter formatter = new Formatter(new StringBuilder(50), Locale.getDefault());
        return DateUtils.formatDateRange(context, formatter, timestamp, timestamp, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH).toString();
    }

    @SuppressLint("NewApi")
    public static String formatDateRangeUtc(long timestamp) {
        Formatter formatter = new Formatter(new StringBuilder(50), Locale.getDefault());
        // Gives the same label as formatDateRange, but computed in UTC and with the application
        // instance as the Context, so callers need no Context.
        return DateUtils.formatDateRange(SeltedexApplication.instance, formatter, timestamp, timestamp, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH, "UTC").toString();
    }

    public static String formatShortDateRange(Context context, long start) {
        Formatter formatter = new Formatter(new StringBuilder(50), Locale.getDefault());
        // Like formatDateRange without the weekday: only the abbreviated month and the day.
        return DateUtils.formatDateRange(context, formatter, start, start, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH).toString();
    }

    /**
     * Takes a date string and turns it into a @FlexibleDate.  Tries to guess at ambiguous dates.
     */
    public static FlexibleDate parseFlexibleDateFromNow(String text) throws Exception {
        // CalendarUtils' current time serves as the minimum for the fallback clamp in
        // parseFlexibleDate.
        return parseFlexibleDate(text, CalendarUtils.now().getTime());
    }

    /**
     * Same as parseFlexibleDate, but the result is never earlier than the start of the given
     * date's day. If given a null date, returns a FlexibleDate from CalendarUtils' current day.
     */
    public static FlexibleDate parseFlexibleDateClamped(final String text, final Date date) throws Exception {
        // A null bound skips parsing entirely, so the text is ignored and today's date is
        // returned.
        if (date == null) {
            return FlexibleDate.fromCalendar(CalendarUtils.today());
        }

        Calendar minDate = CalendarUtils.toCalendar(date);
        FlexibleDate flexibleDate = parseFlexibleDate(text, date);

        // If parsed date is before the minDate, ensure that it is at least at the start of that day
        minDate = CalendarUtils.startOfDay(minDate);
        // Only a parsed value earlier than 00:00 of the given day changes: it is raised to that
        // midnight, while any later time is kept as parsed.
        long maxTime = Math.max(flexibleDate.getTime(), minDate.getTimeInMillis());
        flexibleDate.setTime(maxTime);
        return flexibleDate;
    }

    public static FlexibleDate parseFlexibleDate(String text, Date minDate) throws Exception {
        // A non-null result from CalendarUtils.parseDate is used as it stands; this method applies
        // no minimum check to it.
        Calendar parsed = CalendarUtils.parseDate(text, minDate);
        FlexibleDate output;
        if (parsed != null) {
            output = FlexibleDate.fromDate(parsed.getTime());
        } else {
            // Picks the pattern by the first dash: MM-dd-yyyy text has it at index 2 and uses
            // dashedDate, yyyy-MM-dd text has it at index 4 and uses isoDateSecondary, and text
            // with no dash gives -1 and also goes to dashedDate.
            boolean dashed = text.indexOf("-") < 4;
            // A ParseException from either pattern is not caught and reaches the caller;
            // isoDateSecondary parses in the default zone, not UTC.
            output = FlexibleDate.fromDate(dashed ? dashedDate.parse(text) : isoDateSecondary.parse(text));
            // Only on this fallback path is a result earlier than minDate replaced by minDate
            // itself.
            if (output.before(minDate)) {
                output = FlexibleDate.fromDate(minDate);
            }
        }
        return output;
    }

    public static long parseUtcTime(String dateTime) {
        try {
            // The pattern's Z reads a numeric offset such as +0000, and the offset found in the
            // text decides the returned epoch milliseconds.
            return utcIsoDateTime.parse(dateTime).getTime();
        } catch (ParseException e) {
            // A malformed string is reported and yields 0, the epoch.
            NewRelicHelper.Companion.recordException(e);
            return 0;
        }
    }

    public static String formatQuantity(double quantity, String singular, String plural) {
        // Singular is chosen for every value up to 1, including 0, fractions such as 0.5, and
        // negatives.
        String baseFormat = quantity <= 1 ? singular : plural;
        // Whole values are passed as int so the format can use %d: 2.0 is passed as 2, while 2.5
        // stays a double and needs a floating-point conversion in the format.
        if (quantity % 1 == 0) {
            return String.format(baseFormat, (int) quantity);
        }
        return String.format(baseFormat, quantity);
    }

    /* Helper for formatting rating summaries. */
    public static String formatRatingSummary(double averageRating, String word, String name) {
        // Prints one decimal place in the default locale: an average of 4.26 shows as 4.3,
        // followed by the word and the name.
        return String.format("%1$.1f %2$s from %3$s", averageRating, word, name);
    }


    public static String formatWholeOrDecimal(double value, String baseFormat) {
        // Same whole-versus-fraction choice as formatQuantity: 3.0 is passed as the int 3 and 3.5
        // as a double.
        if (value % 1 == 0) {
            return String.format(baseFormat, (int) value);
        }
        return String.format(baseFormat, value);
    }

    public static String formatReviewCount(Context context, int numReviews) {
        // numReviews both selects the locale's plural form and fills the count placeholder.
        return context.getResources().getQuantityString(R.plurals.reviews, numReviews, numReviews);
    }

    public static Object formatRoundedWithUnit(String unit, Double value) {
        // Rounds to one decimal by scaling: 3.14159 becomes 31.4159, rounds to 31 and divides back
        // to 3.1, giving "3.1 km" for the unit "km"; the result is a String typed as Object.
        return (Math.round(value * 10) / 10.0) + " " + unit;
    }
}
