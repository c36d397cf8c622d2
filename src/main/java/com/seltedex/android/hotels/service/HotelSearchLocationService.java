/*
 * Records a searched location in the recent locations provider and keeps that table to at most
 * twelve rows. A known name gets its last_searched time refreshed, and a new name is inserted with
 * its coordinates. Then every row past the twelfth in the provider's query order is deleted. The
 * whole sequence runs under the provider class lock, so other code holding that lock cannot
 * interleave with the lookup, write and trim.
 */
package com.seltedex.android.hotels.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.seltedex.android.R;
import com.seltedex.android.hotels.provider.locations.HotelSearchLocationsProvider;
import app.hotels.recentlocations.RecentLocationsContract;
import com.seltedex.android.util.ErrorReporter;

public final class HotelSearchLocationService extends IntentService
{
  public HotelSearchLocationService()
  {
    super("HotelSearchLocationService");
  }

  @Override
  protected final void onHandleIntent(Intent intent)
  {
    Log.d("HotelSearchLocationService", "onHandleIntent(intent=" + intent.toString() + ")");
    synchronized(HotelSearchLocationsProvider.class) {
      try {
        ContentResolver resolver = getContentResolver();

        // get the extra data passed into the intent
        String name = intent.getStringExtra("com.seltedex.android.extra.LOCATION");
        // The user's current position, named by the my_location string, is never stored, and
        // returning here also skips the trim below.
        if (name.equals(getString(R.string.my_location))) {
          return;
        }

        // Coordinates are ints and default to 0 when the extras are absent.
        int lat = intent.getIntExtra("com.seltedex.android.extra.LAT", 0);
        int lon = intent.getIntExtra("com.seltedex.android.extra.LON", 0);
        Cursor cursor = null;

        try {
          // check if the location is already in our database
          cursor = resolver.query(RecentLocationsContract.CONTENT_URI,
                                          new String[]{"_id", "name"},
                                          "name=?",
                                          new String[]{name}, null);

          // if the location already exists, update the last searched timestamp
          if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            // Timestamps are stored as decimal strings of epoch milliseconds.
            values.put("last_searched", "" + System.currentTimeMillis());
            // The row is updated by its _id appended to the recent URI prefix, and only
            // last_searched changes, so lat and lon stay as first stored.
            resolver.update(Uri.parse(RecentLocationsContract.RECENT_URI_PREFIX.toString() + cursor.getInt(0)),
                            values, null, null);

          // if the location doesn't exist, add the location to the database
          } else {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("lat", lat);
            values.put("lon", lon);
            values.put("last_searched", "" + System.currentTimeMillis());
            resolver.insert(RecentLocationsContract.CONTENT_URI, values);
          }
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }

        // clear the table so that we have only 12 entries max
        try {
          // No sort order is passed, so which rows count as past the twelfth depends on the
          // provider's default order. With 14 rows, the 13th and 14th are deleted.
          cursor = resolver.query(RecentLocationsContract.CONTENT_URI,
                                  new String[]{
                                    "_id", "name"
                                  }, null, null, null);

          int count = 0;

          // delete locations if we have > 12 unique locations
          while (cursor.moveToNext()) {
            ++count;
            if (count > 12) {
              resolver.delete(Uri.parse(RecentLocationsContract.RECENT_URI_PREFIX.toString() + cursor.getInt(0)), null, null);
            }
          }
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
      } catch (Exception e) {
        ErrorReporter.report(this, e, "HotelSearchLocationService", false);
      }
    }
  }
}
