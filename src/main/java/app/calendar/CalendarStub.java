/*
 * Stub whose availability check always throws a NullPointerException instead of returning.
 */
package app.calendar;

public class CalendarStub {
    public boolean isAvailable () {
      throw null;
    }
}
