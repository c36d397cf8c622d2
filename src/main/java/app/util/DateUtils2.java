/*
 * Date string helpers. formatRange renders two instants with one formatter, and formatMonthYear
 * appends a day count to a dash-separated segment. listMonthDayCounts walks month by month between
 * two calendars and joins the entries into one comma-separated string.
 */
package app.util;

import com.seltedex.android.util.CalendarUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils2 {
  public static String formatRange(DateFormat formatter, long start, long end) {
    String first = formatter.format(new Date(start));
    String last = formatter.format(new Date(end));
    // A range of one day reads as that day.
    return first.equals(last) ? first : first + " \u2013 " + last;
  }

  public static String formatMonthYear(String dateSegment) {
    // The first two dash-separated parts are parsed as integers and passed to
    // CalendarUtils.getDaysInMonth, and the result follows the original segment after a dash.
    // Fewer than two parts, or a non-numeric part, throws.
    List<String> parts = Arrays.asList(dateSegment.split("-"));
    return dateSegment + "-" + CalendarUtils.getDaysInMonth(Integer.parseInt(parts.get(0)), Integer.parseInt(parts.get(1)));
  }

  public static String listMonthDayCounts(Calendar minDate, Calendar maxDate) {
    // Works on a clone so minDate itself does not move; only the first pass equals minDate and
    // keeps its day of month.
    Calendar date = (Calendar) minDate.clone();
    List<String> monthDayCounts = new ArrayList<>();

    while(!date.after(maxDate)) {
      final int daysInMonth = date.getActualMaximum(Calendar.DAY_OF_MONTH);
      int firstDay;
      if (date.equals(minDate)) {
        firstDay = date.get(Calendar.DAY_OF_MONTH);
      } else {
        firstDay = 1;
        date.set(Calendar.DAY_OF_MONTH, 1);
      }
      // Each entry is the isoDate-formatted date, a plus sign and the days after the start day. A
      // 30-day month entered on day 12 gives +18; later months start on day 1, so a 31-day month
      // gives +30.
      String monthDelta  = AppDateFormats.isoDate.format(date.getTime()) + "+" + (daysInMonth-firstDay);
      monthDayCounts.add(monthDelta);

      // Setting day 1 before adding a month keeps the day from being clamped in shorter months.
      // The loop includes any month whose first day is not after maxDate and counts that month in
      // full; a minDate after maxDate gives an empty string.
      date.set(Calendar.DAY_OF_MONTH, 1);
      date.add(Calendar.MONTH, 1);
    }

    return com.google.common.base.Joiner.on(",").join(monthDayCounts);
  }
}
