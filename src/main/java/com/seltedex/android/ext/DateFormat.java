/*
 * Named date layouts, each holding its pattern string, which the public format field and getFormat
 * both return.
 */
package com.seltedex.android.ext;

public enum DateFormat {

  DEFAULT("yyyy-MM-dd"),
  WEEK_MONTH_DAY("EEE, MMM dd");

  public final String format;

  DateFormat(final String format) {
    this.format = format;
  }

  public final String getFormat() {
    return this.format;
  }
}
