/*
 * Caches the decimal strings "0" through "31". getNumberString indexes the array directly, so any
 * n outside 0 to 31 throws ArrayIndexOutOfBoundsException.
 */
package app.util;

public final class NumberStrings {
  public static final String[] NUMBER_STRINGS = new String[32];
  static {
    for (int ii = 0; ii < NUMBER_STRINGS.length; ++ii) {
      NUMBER_STRINGS[ii] = Integer.toString(ii);
    }
  }

  public static String getNumberString(int n) {
    return NUMBER_STRINGS[n];
  }
}
