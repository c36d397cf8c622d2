/*
 * Distance and map-zoom helpers. distanceBetween gives the great-circle distance between two
 * latitude/longitude points in miles or kilometres, and zoomLevelForDistance turns a distance into
 * a map zoom level.
 */
package app.util;

import com.seltedex.android.Constants;
import com.seltedex.android.util.LocaleUtils;

/**
 * Helper class for distance calculations.
 */
public class DistanceUtils {
  public static double distanceBetween(LocaleUtils units, double startLat, double startLong,
                                       double endLat, double endLong) {
    double theta = startLong - endLong;
    // Uses the spherical law of cosines. Math.min clamps rounding above 1.0 for identical points,
    // which would otherwise make acos return NaN.
    double dist = Math.acos(Math.min(1.0, Math.sin(toRadians(startLat)) * Math.sin(toRadians(endLat)) +
        Math.cos(toRadians(startLat)) * Math.cos(toRadians(endLat)) * Math.cos(toRadians(theta))));
    dist = toDegrees(dist);
    // Degrees times 60 gives nautical miles, and times 1.1515 gives statute miles; any units other
    // than IMPERIAL are then converted to kilometres.
    dist = dist * 60 * 1.1515;
    if (units != LocaleUtils.IMPERIAL) {
      dist = dist * 1.6093440055847168;
    }

    return dist;
  }

  public static float zoomLevelForDistance(double distance, Constants.DistanceUnit unit) {
    double meters = distance;
    // Units other than MI and KM are taken to be metres already.
    if (unit == Constants.DistanceUnit.MI) {
      meters *= 1609.0;
    } else if (unit == Constants.DistanceUnit.KM) {
      meters *= 1000.0;
    }

    // The zoom drops by one for each doubling of distance: 500 m gives 16, 1 km gives 15 and 4 km
    // gives 13; a zero distance gives positive infinity.
    double zoomLevel = Math.log((meters / 500.0)) / Math.log(2.0);
    return (float)(16.0 - zoomLevel);
  }

  public static double toRadians(double degrees) {
    return degrees * Math.PI / 180.0;
  }

  public static double toDegrees(double radians) {
    return radians * 180.0 / Math.PI;
  }
}
