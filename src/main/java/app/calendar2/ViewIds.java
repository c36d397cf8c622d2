/*
 * Holds view id constants for a title, an indicator, a calendar grid and a day-of-month view.
 */
package app.calendar2;

/** View ids. */
public final class ViewIds {

  public static final int title = 0x7f090620;

  public static final int indicator = 0x7f09038b;

  public static final int calendar_grid = 0x7f0900f6;

  public static final int day_month = 0x7f0901ac;
}
