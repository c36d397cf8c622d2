/*
 * Represents a Date that also carries a window of days before and after it, for flexible date
 * searches. The instant is kept both in the Date superclass and in mDate, which Gson writes under
 * the key "time", and the constructor sets both from the same value. The factories build
 * zero-window instances from a Date or a Calendar and return null for null input. describe renders
 * the date with its window as signed day offsets.
 */
package com.seltedex.android.flights.data.models;

import android.content.Context;

import com.seltedex.android.util.CalendarUtils;

import app.util.AppDateFormats;

import com.google.common.base.Joiner;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Date wrapper class with plus/minus day functionality, for flexible date purposes.
 */
public final class FlexibleDate extends Date implements Serializable {

  public static final long serialVersionUID = -7873805769740244516L;

  @SerializedName("time")
  public final long mDate;

  public final int mDaysBefore;
  public final int mDaysAfter;

  public FlexibleDate(long date, int daysBefore, int daysAfter) {
    super(date);
    // getTime and mDate start equal; toCalendar and equals read mDate, while describe reads
    // getTime.
    mDate = date;
    mDaysBefore = daysBefore;
    mDaysAfter = daysAfter;
  }

  public static FlexibleDate fromDate(Date date) {
    if (date == null) {
      return null;
    }
    return new FlexibleDate(date.getTime(), 0, 0);
  }

  public static FlexibleDate fromCalendar(Calendar cal) {
    if (cal == null) {
      return null;
    }
    return fromDate(cal.getTime());
  }

  public Calendar toCalendar() {
    // Calendar.getInstance uses the default time zone and locale.
    final Calendar out = Calendar.getInstance();
    out.setTimeInMillis(mDate);
    return out;
  }

  /**
   * CalendarUtils.clearTime adjusts the calendar and the result is rebuilt through fromCalendar,
   * so the returned date has a zero window whatever this one's days before and after were.
   */
  public FlexibleDate truncateToDay() {
    final Calendar calendar = toCalendar();
    CalendarUtils.clearTime(calendar);
    return FlexibleDate.fromCalendar(calendar);
  }

  public boolean isFlexible() {
    return mDaysBefore != 0 || mDaysAfter != 0;
  }

  @Override
  public boolean equals(Object o) {
    // Requires exactly this class, so a plain Date with the same time is never equal; the two
    // window counts must match as well as the instant.
    if (o == null || FlexibleDate.class != o.getClass()) {
      return false;
    }
    FlexibleDate other = (FlexibleDate) o;
    if (mDate != other.mDate) {
      return false;
    }
    if (mDaysBefore != other.mDaysBefore) {
      return false;
    }
    if (mDaysAfter != other.mDaysAfter) {
      return false;
    }
    return true;
  }

  public CharSequence describe(Context context) {
    String date = AppDateFormats.formatDateRange(context, getTime());
    String before = "-" + Integer.toString(mDaysBefore);
    String after = "+" + Integer.toString(mDaysAfter);
    Joiner formatter = Joiner.on(" ");
    // Example: a date with 2 days before and 3 after reads as the formatted date followed by "-2 /
    // +3"; with only 2 before it ends in "-2"; with no window it is the date alone.
    if (mDaysBefore != 0 && mDaysAfter != 0) {
      return formatter.join(date, before, "/", after);
    } else if (mDaysBefore != 0) {
      return formatter.join(date, before);
    } else if (mDaysAfter != 0) {
      return formatter.join(date, after);
    } else {
      return date;
    }
  }

  public FlexibleDate copy() {
    return new FlexibleDate(mDate, mDaysBefore, mDaysAfter);
  }
}
