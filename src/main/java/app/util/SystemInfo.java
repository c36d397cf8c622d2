/*
 * Reads device and app facts through the application instance: network connectivity, a screen-size
 * bucket, and a user-agent string that combines the app version, the bucket, the API level and the
 * device name.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.util.AndroidUtils;

/** Utility for gathering local system information. */
public final class SystemInfo {

  public static String buildUserAgent(String appName) {
    PackageInfo info = AndroidUtils.getPackageInfo();
    // For example, app "X" with version "2.1" and code 40, on a large screen at API 30, gives "X
    // 2.1 (revision 40; android large; Android 30; <device name>)".
    return String.format("%1$s %2$s (revision %3$s; android %4$s; Android %5$s; %6$s)",
        appName,
        info.versionName,
        info.versionCode,
        SystemInfo.getScreenSizeBucket(),
        Build.VERSION.SDK_INT,
        AndroidUtils.getDeviceName());
  }

  /**
   * Checks whether the device has an active, connected network.
   */
  public static boolean isNetworkAvailable() {
    ConnectivityManager cm = (ConnectivityManager) SeltedexApplication.instance
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // When there is no active network this is null, which is reported as unavailable.
    NetworkInfo info = cm.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  public static String getScreenSizeBucket() {
    Configuration cfg = SeltedexApplication.instance.getResources().getConfiguration();
    // Only the size bits of screenLayout take part in the comparison.
    int screenType = cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    if (screenType == Configuration.SCREENLAYOUT_SIZE_LARGE) {
      return "large";
    } else if (Build.VERSION.SDK_INT > 9 &&
               screenType == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
      return "xlarge";
    } else {
      return "normal";
    }
  }
}
