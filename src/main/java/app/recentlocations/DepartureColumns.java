/*
 * Content URIs for the departures table of the recent locations provider. BaseColumns adds the _id
 * column name, which is the key of that table in RecentLocationsHelper.
 */
package app.recentlocations;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns and content URIs for recent departure locations.
 */
public class DepartureColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse(
            "content://com.seltedex.android.provider.RecentLocations/recentlocations/departures");

    public static final Uri DEPARTURES_URI = Uri.parse(
            "content://com.seltedex.android.provider.RecentLocations/recentlocations/departures");

    /**
     * The same URI with a trailing slash; it does not compare equal to CONTENT_URI.
     */
    public static final Uri CONTENT_URI_WITH_SLASH = Uri.parse(
            "content://com.seltedex.android.provider.RecentLocations/recentlocations/departures/");
}
