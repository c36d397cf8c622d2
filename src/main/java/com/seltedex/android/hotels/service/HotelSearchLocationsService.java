/*
 * Records a searched location in the recent-locations content provider, then trims that table.
 * When an intent arrives with a location name and coordinates, the service looks for a row with
 * the same name. If one exists, it refreshes that row's last-searched time; otherwise it inserts a
 * new row. It then deletes every row after the eighth. The whole handler runs while holding the
 * provider class's monitor, so the query-then-write steps of two runs in this process never
 * interleave. Any Exception raised inside is reported through the metrics helper instead of
 * propagating.
 */
package com.seltedex.android.hotels.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.seltedex.android.R;
import com.seltedex.android.hotels.provider.locations.HotelSearchLocationsProvider;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.hotels.recentlocations.RecentLocationsContract;

/**
 * Save selected searches into recent locations database.
 */
public final class HotelSearchLocationsService extends IntentService {

    public HotelSearchLocationsService() {
        super("HotelSearchLocationService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Without this lock, two intents for the same new name could both find no row and both
        // insert it. The trimming pass could also count rows while another run is still adding
        // one.
        synchronized (HotelSearchLocationsProvider.class) {
            try {
                ContentResolver resolver = getContentResolver();
                String location = intent.getStringExtra("com.seltedex.android.extra.LOCATION");
                // A search for the localized "my location" label is never stored, so it never
                // reaches the recent list.
                if (location.equals(getString(R.string.label_my_location))) {
                    return;
                }
                // Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not a negative
                // number. A missing coordinate is therefore stored as that tiny positive value.
                double lat = intent.getDoubleExtra("com.seltedex.android.extra.LAT", Double.MIN_VALUE);
                double lon = intent.getDoubleExtra("com.seltedex.android.extra.LON", Double.MIN_VALUE);
                Cursor c = null;
                try {
                    // first check if the location is already saved.
                    // If so, update the last searched time to now()
                    c = resolver.query(RecentLocationsContract.CONTENT_URI,
                            new String[] { "_id",
                                    "name" }, "name=?",
                            new String[] { location }, null);
                    // Rows are matched by name alone, and only the first match is updated. Column
                    // 0 of the projection is "_id".
                    if (c.moveToFirst()) {
                        final ContentValues contentVals = new ContentValues();
                        contentVals.put("last_searched", "" + System.currentTimeMillis());
                        // The single-row URI is the prefix with the numeric id appended. For
                        // example, id 12 gives the prefix followed by "12".
                        Uri uri = Uri.parse(RecentLocationsContract.RECENT_URI_PREFIX.toString() + c.getInt(0));
                        resolver.update(uri, contentVals, null, null);
                    } else {
                        // otherwise, insert it to database with a fresh
                        // last searched timestamp
                        final ContentValues values = new ContentValues();
                        values.put("name", location);
                        values.put("lat", lat);
                        values.put("lon", lon);
                        values.put("last_searched", "" + System.currentTimeMillis());
                        resolver.insert(RecentLocationsContract.CONTENT_URI, values);
                    }
                } finally {
                    // The cursor is closed even when the update or insert throws, so the second
                    // query never leaks the first cursor.
                    if (c != null) {
                        c.close();
                    }
                }
                try {
                    // obtain the recent locations which the user set previously
                    c = resolver.query(RecentLocationsContract.CONTENT_URI, new String[] { "_id",
                            "name" }, null, null, null);
                    // The query passes no sort order, so the provider's default order decides
                    // which rows count as the first eight. With 10 rows, rows 9 and 10 are
                    // deleted.
                    int count = 0;
                    // keep only the first 8 saved search locations,
                    // delete the rest
                    while (c.moveToNext()) {
                        count++;
                        if (count <= 8) {
                            continue;
                        }
                        // Each extra row is deleted through its own id URI while the cursor is
                        // still open over the full result.
                        final Uri uri = Uri.parse(RecentLocationsContract.RECENT_URI_PREFIX.toString() + c.getInt(0));
                        resolver.delete(uri, null, null);
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            } catch (final Exception e) {
                NewRelicHelper.Companion.recordException(e);
            }
        }
    }
}
