/*
 * Holds color resource ids as int constants for the calendar's backgrounds, dividers, titles and
 * day text. They are compile-time constants that get copied into each class that reads them, so
 * they can serve as case labels in a switch. Classes that read them must be recompiled when a
 * value changes.
 */
package app.calendar2;

/** Color resources. */
public final class ColorResources {

  public static final int calendar_active_month_bg = 0x7f060044;

  public static final int calendar_bg = 0x7f060045;

  public static final int calendar_divider = 0x7f060046;

  public static final int calendar_inactive_month_bg = 0x7f060047;

  public static final int calendar_text_active = 0x7f06004a;

  public static final int calendar_text_inactive = 0x7f06004b;

  public static final int calendar_title = 0x7f06004f;

  public static final int current_date = 0x7f06007d;

  public static final int white = 0x7f060184;

  /**
   * From here on the values are out of ascending order, for example 0x7f060048 after 0x7f060184.
   * To check for a clash, compare against every field.
   */
  public static final int calendar_selected_day_bg = 0x7f060048;

  public static final int calendar_selected_range_bg = 0x7f060049;

  public static final int calendar_text_selector = 0x7f06004d;

  public static final int selected_date_bg = 0x7f060149;

  public static final int calendar_text_unselectable = 0x7f06004e;

  public static final int calendar_text_selected = 0x7f06004c;
}
