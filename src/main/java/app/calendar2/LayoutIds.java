/*
 * Holds layout resource ids as int constants for a cell, a month and a week.
 */
package app.calendar2;

/** Layout ids. */
public final class LayoutIds {

  public static final int cell = 0x7f0c0052;

  public static final int month = 0x7f0c00e8;

  public static final int week = 0x7f0c018e;
}
