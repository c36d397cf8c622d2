/*
 * Builds and converts java.util.Calendar values for trip dates and turns them into labels. The day
 * helpers chain: today clears the clock of now, tomorrow adds a day to that, and the check-in,
 * departure, check-out, return and explore end dates build on those, so every default starts at
 * local midnight. Many public methods are plain aliases that return the same value. All label
 * methods go through one private formatter, which uses the device locale and the calendar's own
 * time zone.
 */
package com.seltedex.android.util;

import com.seltedex.android.flights.data.models.FlexibleDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar helpers of the search forms and calendars: today and the default trip dates, copies
 * and conversions, and the labels the date tabs show. Every method returns a new Calendar, except
 * clearTime, which changes the one it is given.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    // Current time and days

    /** The current date and time. */
    public static Calendar now() {
        // Calendar.getInstance uses the default time zone and locale, so every day boundary here
        // is the device's local midnight.
        return Calendar.getInstance();
    }

    /** The start of today. */
    public static Calendar today() {
        return startOfDay(now());
    }

    /**
     * Same as today; each call builds a fresh calendar, so callers may change the result freely.
     */
    public static Calendar getToday() {
        return today();
    }

    public static Calendar getCurrentCalendar() {
        return today();
    }

    /** The start of tomorrow. */
    public static Calendar tomorrow() {
        return dayAfter(today());
    }

    /** Sets the time of day to midnight, in place. */
    public static void clearTime(Calendar calendar) {
        // HOUR_OF_DAY is used rather than HOUR so an afternoon time is cleared too; HOUR would
        // leave AM_PM set and land on noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** A copy set to the start of the given day. */
    public static Calendar startOfDay(Calendar calendar) {
        Calendar out = (Calendar) calendar.clone();
        clearTime(out);
        return out;
    }

    /** A copy one day later. */
    public static Calendar dayAfter(Calendar calendar) {
        Calendar out = (Calendar) calendar.clone();
        // Adding to DAY_OF_YEAR carries into the next month and year: Dec 31 gives Jan 1 of the
        // following year.
        out.add(Calendar.DAY_OF_YEAR, 1);
        return out;
    }

    public static Calendar getNextDay(Calendar calendar) {
        return dayAfter(calendar);
    }

    /** The day of the given week (Calendar.FRIDAY and the like) in the week of the reference date. */
    public static Calendar withDayOfWeek(int dayOfWeek, Calendar reference) {
        Calendar out = (Calendar) reference.clone();
        // Calendar resolves DAY_OF_WEEK within the week that the locale's first weekday defines.
        // From a Wednesday, FRIDAY gives two days later. SUNDAY gives three days earlier where
        // weeks start on Sunday, but four days later where they start on Monday.
        out.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return out;
    }

    /** The coming Saturday: today when today is Saturday. */
    public static Calendar getUpcomingSaturday() {
        Calendar out = today();
        // Steps one day at a time, at most six times; from a Thursday it stops two days later.
        while (out.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            out.add(Calendar.DAY_OF_YEAR, 1);
        }
        return out;
    }

    // Default trip dates

    /** Check-in of a new hotel search: tomorrow. */
    public static Calendar defaultCheckIn() {
        return tomorrow();
    }

    /** Check-out of a new hotel search: the day after the default check-in. */
    public static Calendar defaultCheckOut() {
        // The stay is always one night after whatever defaultCheckIn returns.
        return dayAfter(defaultCheckIn());
    }

    public static Calendar getDefaultCheckIn() {
        return defaultCheckIn();
    }

    public static Calendar getDefaultCheckOut() {
        return defaultCheckOut();
    }

    /** Departure of a new flight search: tomorrow. */
    public static Calendar getDefaultDepartureDate() {
        return tomorrow();
    }

    /** Return of a new flight search: one month after the default departure. */
    public static Calendar getDefaultReturnDate() {
        Calendar out = getDefaultDepartureDate();
        // Adding a month clamps to the last day of a shorter month: a departure on Jan 31 returns
        // on Feb 28, or Feb 29 in a leap year.
        out.add(Calendar.MONTH, 1);
        return out;
    }

    /** End of the default travel window of the explore filters: two months from today. */
    public static Calendar getDefaultEndDate() {
        Calendar out = today();
        // Clamps the same way: from Dec 30 the window ends on the last day of February.
        out.add(Calendar.MONTH, 2);
        return out;
    }

    // Conversions

    public static Calendar toCalendar(Date date) {
        Calendar out = Calendar.getInstance();
        out.setTime(date);
        return out;
    }

    public static Calendar toCalendar(long timeInMillis) {
        Calendar out = Calendar.getInstance();
        out.setTimeInMillis(timeInMillis);
        return out;
    }

    public static Calendar toCalendar(FlexibleDate date) {
        // A null date throws NullPointerException here; toCalendarOrNull is the form that accepts
        // null.
        return date.toCalendar();
    }

    /** Null for no date. */
    public static Calendar toCalendarOrNull(FlexibleDate date) {
        return date == null ? null : date.toCalendar();
    }

    public static Calendar fromDate(Date date) {
        return toCalendar(date);
    }

    /** Null for no date. */
    public static Calendar calendarFrom(Date date) {
        return date == null ? null : toCalendar(date);
    }

    /** The date of a search segment, or null when it has none. */
    public static Calendar parseDate(FlexibleDate date) {
        return toCalendarOrNull(date);
    }

    /**
     * Reads a date typed without a year ("12/24", "Dec 24", "December 24") as its first
     * occurrence on or after minDate's day. Null when the text is no such date.
     */
    public static Calendar parseDate(String text, Date minDate) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        // Patterns are tried in order and the first that parses wins; month names are read in the
        // default locale.
        String[] patterns = {"M/d", "MMM d", "MMMM d"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Strict parsing rejects out-of-range parts such as "13/5" instead of rolling them
            // into another month.
            format.setLenient(false);
            Date parsed;
            try {
                // With no year in the pattern, the parsed Date falls in 1970; only its month and
                // day are used below.
                parsed = format.parse(trimmed);
            } catch (ParseException e) {
                continue;
            }
            // A null minDate counts from today. The bound is cut to midnight, so a date on
            // minDate's own day is kept rather than pushed a year ahead.
            Calendar min = startOfDay(minDate == null ? now() : toCalendar(minDate));
            Calendar day = toCalendar(parsed);
            Calendar out = (Calendar) min.clone();
            out.set(Calendar.MONTH, day.get(Calendar.MONTH));
            out.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH));
            // Example with minDate Dec 30: "12/24" first lands on Dec 24 of that year, which is
            // earlier, so it moves to Dec 24 of the next year; "12/31" stays in the same year.
            if (out.before(min)) {
                out.add(Calendar.YEAR, 1);
            }
            return out;
        }
        return null;
    }

    /** Whole months from the first date's month to the second's (negative when it is earlier). */
    public static int monthsBetween(Calendar from, Calendar to) {
        // Counts calendar months and ignores days. Using zero-based MONTH values, Nov 2020 to Feb
        // 2021 gives 12 + 1 − 10 = 3, and Jan 31 to Feb 1 already gives 1.
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }

    /** Days of the month; month counts from 1 (January). */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Starting from a cleared calendar on day 1 leaves no stray day that could roll the month
        // over. Month − 1 is needed because Calendar months count from zero, so year 2024, month 2
        // reads February and gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // Labels

    private static String format(String pattern, Calendar date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Formatting in the calendar's own zone keeps the label on the day the calendar holds,
        // even when that zone differs from the device's.
        format.setTimeZone(date.getTimeZone());
        return format.format(date.getTime());
    }

    /** Year and month, "2020-02". */
    public static String formatDate(Calendar date) {
        return format("yyyy-MM", date);
    }

    /** The month's name, "December". */
    public static String getMonthName(Calendar date) {
        return format("MMMM", date);
    }

    public static String monthName(Calendar date) {
        return getMonthName(date);
    }

    public static String formatMonth(Calendar date) {
        return getMonthName(date);
    }

    /** The month's short name, "Dec". */
    public static String getShortMonth(Calendar date) {
        return format("MMM", date);
    }

    public static String getMonthLabel(Calendar date) {
        return getShortMonth(date);
    }

    /** The weekday's name, "Monday". */
    public static String getDayOfWeek(Calendar date) {
        return format("EEEE", date);
    }

    public static String weekdayName(Calendar date) {
        return getDayOfWeek(date);
    }

    public static String formatDayOfWeek(Calendar date) {
        return getDayOfWeek(date);
    }

    public static String getDayOfWeekLabel(Calendar date) {
        return getDayOfWeek(date);
    }

    /** The weekday's short name, "Mon". */
    public static String getShortDayOfWeek(Calendar date) {
        return format("EEE", date);
    }

    /** The day of the month, "24". */
    public static String getDayOfMonth(Calendar date) {
        // Not padded: the 5th gives "5", not "05".
        return String.valueOf(date.get(Calendar.DAY_OF_MONTH));
    }

    public static String dayNumber(Calendar date) {
        return getDayOfMonth(date);
    }

    public static String formatDayOfMonth(Calendar date) {
        return getDayOfMonth(date);
    }

    public static String getDayOfMonthLabel(Calendar date) {
        return getDayOfMonth(date);
    }
}
