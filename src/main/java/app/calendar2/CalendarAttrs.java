/*
 * Holds int constants for custom attribute ids whose names describe calendar day states. They are
 * compile-time constants, so every class that reads one gets the value copied in and must be
 * recompiled after a change.
 */
package app.calendar2;

/** Attribute ids. */
public final class CalendarAttrs {

  public static final int state_current_month = 0x7f04022b;

  public static final int state_selectable = 0x7f040234;

  public static final int state_today = 0x7f040235;

  public static final int state_range_first = 0x7f04022f;

  public static final int state_range_middle = 0x7f040231;

  public static final int state_range_last = 0x7f040230;

  /**
   * Declaration order does not follow value order here, so the fields cannot be read as a sorted
   * id list.
   */
  public static final int state_multi_city_selected = 0x7f04022e;

  public static final int state_range_single = 0x7f040233;

  public static final int state_range_same_day = 0x7f040232;
}
