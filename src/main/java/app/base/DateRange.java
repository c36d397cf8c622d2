package app.base;

import java.util.Date;

/**
 * Start and end points of a span of dates.
 */
public interface DateRange {
  /** The date in time for the start of the range. */
  Date getStartDate();

  /** The date in time for the end of the range. */
  Date getEndDate();

}
