/*
 * Records a searched location name in either the recent-departures or recent-destinations table
 * through the content resolver. If a row with that name exists, its last_searched time is
 * refreshed; otherwise a new row is inserted. The table is then trimmed by deleting every row
 * after the eighth returned by an unfiltered query. Both branches run the same steps against
 * different tables under a lock on RecentLocationsProvider.class. Any exception is recorded with
 * NewRelic and the intent is dropped.
 */
package com.seltedex.android.flights.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import app.recentlocations.DepartureColumns;
import app.recentlocations.DestinationColumns;

import com.seltedex.android.flights.provider.locations.RecentLocationsProvider;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public final class LocationService extends IntentService {

  public LocationService() {
    super("LocationService");
  }

  @Override
  public void onHandleIntent(Intent intent) {
    // Serializes recent-location updates with RecentLocationsProvider
    synchronized (RecentLocationsProvider.class) {
    try {
      final ContentResolver resolver = getContentResolver();
      final String location = intent.getStringExtra("com.seltedex.android.extra.LOCATION");
      // A missing TYPE extra defaults to true, which selects the departures table.
      final boolean source = intent.getBooleanExtra("com.seltedex.android.extra.TYPE", true);
      // The one cursor variable is reused for the lookup and the trim query; each is closed in its
      // own finally.
      Cursor cursor = null;

    if (source) {
   try {
          cursor = resolver.query(DepartureColumns.CONTENT_URI, new String[] {
                  "_id", "name" }, "name=?",
                  new String[] { location }, null);
      // Only the first matching row is refreshed; any other rows with the same name are left as
      // they are.
      if (cursor.moveToFirst()) {
          ContentValues values = new ContentValues();
          // The timestamp is stored as the string form of epoch milliseconds.
          values.put("last_searched", "" + System.currentTimeMillis());
          // Builds the row URI by appending the row's _id to CONTENT_URI_WITH_SLASH, for example
          // _id 5 becomes ".../5".
          resolver.update(Uri.parse(
              DepartureColumns.CONTENT_URI_WITH_SLASH.toString() + cursor.getInt(0)),
              values, null, null);
      } else {
          ContentValues values = new ContentValues();
          values.put("name", location);
          values.put("last_searched", "" + System.currentTimeMillis());
          resolver.insert(DepartureColumns.CONTENT_URI, values);
      }
   } finally {
      if (cursor != null) {
       cursor.close();
      }
   }
    try {
        // No sort order is passed, so which rows survive depends on the order the provider
        // returns.
        cursor =  resolver.query(DepartureColumns.CONTENT_URI, new String[] {
                "_id", "name" }, null, null, null);
        int count = 0;
    while (cursor.moveToNext()) {
         // With 10 rows, count reaches 9 and 10 on the last two rows, so exactly those two are
         // deleted.
         if (++count > 8) {
          resolver.delete(Uri.parse(
                      DepartureColumns.CONTENT_URI_WITH_SLASH.toString() + cursor.getInt(0)), null, null);
         }
     }
   } finally {
       if (cursor != null) {
        cursor.close();
        }
    }
   } else {
      try {
       // Same lookup, update-or-insert and trim as the departure branch, against the destinations
       // table.
       cursor = resolver.query(DestinationColumns.CONTENT_URI, new String[] {
                "_id", "name" }, "name=?",
                new String[] { location }, null);
        if (cursor.moveToFirst()) {
           ContentValues values = new ContentValues();
           values.put("last_searched", "" + System.currentTimeMillis());
           resolver.update(Uri.parse(DestinationColumns.CONTENT_URI_WITH_SLASH
                   .toString()
                   + cursor.getInt(0)), values, null, null);
        } else {
           ContentValues values = new ContentValues();
           values.put("name", location);
            values.put("last_searched", "" + System.currentTimeMillis());
            resolver.insert(DestinationColumns.CONTENT_URI, values);
         }
    } finally {
          if (cursor != null) {
            cursor.close();
          }
    }
    try {
              cursor =  resolver.query(DestinationColumns.CONTENT_URI, new String[] {
                "_id", "name" }, null, null, null);
            int count = 0;
            while (cursor.moveToNext()) {
                  if (++count > 8) {
                    resolver.delete(Uri.parse(
                              DestinationColumns.CONTENT_URI_WITH_SLASH.toString() + cursor.getInt(0)), null, null);
                  }
            }
        } finally {
                if (cursor != null) {
                  cursor.close();
                }
            }
      }
    } catch (Exception e) {
           // An exception from any step, such as a null cursor, skips the remaining steps,
           // including the trim.
           NewRelicHelper.Companion.recordException(e);
        }
    }
  }
}
