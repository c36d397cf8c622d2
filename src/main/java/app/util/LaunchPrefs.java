/*
 * Keeps persistent counters in the default SharedPreferences for app launches, location-capture
 * dialog showings and arbitrary integer keys. The two named increments also copy the new value
 * into a static field, and SignInPrompt reads launchCount from there. Those fields stay 0 until
 * the increment runs in this process.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class LaunchPrefs {
  public static int launchCount = 0;
  public static int locationCaptureDialogShownCount = 0;

  /**
   * Synchronized on the class, so two increments in this process cannot read the same old value;
   * apply writes to disk in the background.
   */
  public static synchronized void incrementLaunchCount(Context context) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    int newValue = prefs.getInt("launchCount", 0) + 1;
    prefs.edit().putInt("launchCount", newValue).apply();
    launchCount = newValue;
  }

  /**
   * Reads the stored value, which can be current even while the static field is still 0.
   */
  public static int getLocationDialogShownCount(Context context) {
    return getIntPref(context, "locationCaptureDialogShown");
  }

  public static synchronized void incrementLocationDialogShownCount(Context context) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    int newValue = prefs.getInt("locationCaptureDialogShown", 0) + 1;
    prefs.edit().putInt("locationCaptureDialogShown", newValue).apply();
    locationCaptureDialogShownCount = newValue;
  }

  public static int getIntPref(Context context, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    return prefs.getInt(key, 0);
  }

  /**
   * Unlike the named counters, this updates no static field; callers read the value back with
   * getIntPref.
   */
  public static synchronized void incrementIntPref(Context context, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    int newValue = prefs.getInt(key, 0) + 1;
    prefs.edit().putInt(key,newValue).apply();
  }
}
