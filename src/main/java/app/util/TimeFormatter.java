/*
 * Renders a past timestamp as relative English text measured against the current clock; future or
 * non-positive times return null.
 */
package app.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatter {
  public static final String formatRelativeTime(long timestamp, Context ctx) {
    Intrinsics.checkParameterIsNotNull(ctx, "ctx");

    long now = System.currentTimeMillis();
    // Timestamps given in seconds are converted to milliseconds.
    if(timestamp < 1000000000000L) {
      // Any value below 10^12 is taken as seconds and multiplied by 1000.
      timestamp *= MILLIS_PER_SECOND;
    }
    // Future time (safety check)
    if (timestamp > now || timestamp <= 0) {
      return null;
    }

    final long diff = now - timestamp;
    // Under 1 minute gives "just now" and 1 to 2 minutes "a minute ago". From 2 to 50 minutes it
    // gives whole minutes, such as 49, and from 50 to 90 "an hour ago". Up to 24 hours it gives
    // whole hours, then "yesterday" until 48 hours, then whole days, so 71 hours gives "2 days
    // ago".
    if (diff < MILLIS_PER_MINUTE) {
      return "just now";
    } else if (diff < 2 * MILLIS_PER_MINUTE) {
      return "a minute ago";
    } else if (diff < 50 * MILLIS_PER_MINUTE) {
      return diff / MILLIS_PER_MINUTE + " minutes ago";
    } else if (diff < 90 * MILLIS_PER_MINUTE) {
      return "an hour ago";
    } else if (diff < 24 * MILLIS_PER_HOUR) {
      return diff / MILLIS_PER_HOUR + " hours ago";
    } else if (diff < 48 * MILLIS_PER_HOUR) {
      return "yesterday";
    } else {
      return diff / MILLIS_PER_DAY + " days ago";
    }
  }

  public static final int MILLIS_PER_SECOND = 1000;
  public static int MILLIS_PER_MINUTE = 60000;
  public static int MILLIS_PER_HOUR = 3600000;
  public static int MILLIS_PER_DAY = 86400000;

  static {
    // Recomputes the initializers' own values from MILLIS_PER_SECOND; static initializers run in
    // textual order, so these assignments come last.
    MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
    MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
    MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
  }
}
