/*
 * Content URIs for the recent hotel search locations provider; CONTENT_URI and RECENT_URI hold the
 * same string, and RECENT_URI_PREFIX differs from them only by a trailing slash.
 */
package app.hotels.recentlocations;

import android.net.Uri;
import android.provider.BaseColumns;

public class RecentLocationsContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.seltedex.android.provider.HotelSearchLocations/hotelsearchlocations/recentlocations");
    public static final Uri RECENT_URI_PREFIX = Uri.parse("content://com.seltedex.android.provider.HotelSearchLocations/hotelsearchlocations/recentlocations/");
    public static final Uri RECENT_URI = Uri.parse("content://com.seltedex.android.provider.HotelSearchLocations/hotelsearchlocations/recentlocations");

}
