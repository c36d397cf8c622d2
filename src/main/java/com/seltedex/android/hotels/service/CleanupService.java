/*
 * Trims three local caches each time it receives an intent: image files in the app cache
 * directory, scraper cache rows older than one hour, and hotel info rows older than seven days.
 * The steps run in that order on the IntentService worker thread inside one try. An exception in
 * an earlier step therefore skips the later ones and is only reported. Each step holds the same
 * class locks that ImageService, HeatmapService and InfoService take around their own cache
 * writes.
 */
package com.seltedex.android.hotels.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;

import com.seltedex.android.hotels.provider.hotels.HotelInfoTable;
import com.seltedex.android.hotels.provider.hotels.HotelsProvider;
import com.seltedex.android.hotels.provider.hotels.ScraperCacheTable;
import com.seltedex.android.util.ErrorReporter;

import java.io.File;
import java.util.Arrays;

public final class CleanupService extends IntentService
{
  public CleanupService()
  {
    super("CleanupService");
  }

  @Override
  protected final void onHandleIntent(Intent intent)
  {
    if (intent == null) {
      return;
    }

    Log.d("CleanupService", "onHandleIntent(intent=" + intent.toString() + ")");
    try {
      cleanImageCache();
      cleanScraperCache();
      cleanInfoCache();
    } catch (Exception e) {
      ErrorReporter.report(this, e, "CleanupService", false);
    }
  }

  /**
   * Delete the files of the image cache directory that lie beyond the set byte limit.
   */
  private void cleanImageCache() {
    // Both monitors are taken because HeatmapService and ImageService each call cacheImage under
    // their own class lock, so holding both keeps a file from being removed while either service
    // writes or touches it.
    synchronized(HeatmapService.class) {
      synchronized(ImageService.class) {
        // get list of files in the cache directory
        File[] files = getCacheDir().listFiles();
        if (files == null) return;

        // The comparator decides which files survive. The running total counts files in this
        // order, and once it passes 8*1024*1024 = 8,388,608 bytes, that file and every later one
        // is deleted. With files of 5 MB, 3 MB and 2 MB, the first two total exactly 8 MB and are
        // kept, while the third brings the total to 10 MB and is removed.
        Arrays.sort(files, new CacheFileComparator(this));
        long accumulatedSize = 0;

        for (File file : files) {
          accumulatedSize += file.length();
          if (accumulatedSize > 8*1024*1024) {
            Log.d("CleanupService", "cleanupImageCache, deleting " + file.getPath());
            file.delete();
          }
        }
      }
    }
  }

  /**
   * Clear scraper cache database entries that are older than 1 hour.
   */
  private void cleanScraperCache() {
    ContentResolver resolver = getContentResolver();
    Cursor cursor = null;

    synchronized(HotelsProvider.class) {
      try {
        // scraper cache database
        cursor = resolver.query(ScraperCacheTable.CONTENT_URI,
                                new String[]{
                                  "_id",
                                  "modified"
                                }, null, null, null);

        while (cursor.moveToNext()) {
          long id = cursor.getLong(0);
          // The modified column is read as text and parsed, so a non-numeric value throws, ending
          // this step and skipping cleanInfoCache.
          long modified = Long.parseLong(cursor.getString(1));

          // check if this entry was last modified more than an hour ago
          if (System.currentTimeMillis() - modified > DateUtils.HOUR_IN_MILLIS) {
            Uri uri = ContentUris.withAppendedId(ScraperCacheTable.CONTENT_URI, id);
            Log.d("CleanupService", "cleanupScraperCache, deleting " + uri.toString());
            resolver.delete(uri, null, null);
          }
        }
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }

  /**
   * Clear info database entries that are older than 7 days.
   */
  private void cleanInfoCache() {
    ContentResolver resolver = getContentResolver();
    Cursor cursor = null;

    // InfoService reads, deletes and inserts info rows under this same lock, so its lookups cannot
    // interleave with this query and its deletes.
    synchronized(HotelsProvider.class) {
      try {
        // info database
        cursor = resolver.query(HotelInfoTable.CONTENT_URI,
                                new String[] {
                                  "hotel_iden",
                                  "timestamp"
                                }, null, null, null);

        while (cursor.moveToNext()) {
          String hotelIden = cursor.getString(0);
          long timestamp = Long.parseLong(cursor.getString(1));

          // check if this entry is older than 7 days
          if (System.currentTimeMillis() - timestamp > 7*DateUtils.DAY_IN_MILLIS) {
            // Info rows are addressed by hotel_iden appended to the URI prefix rather than by _id,
            // the same form InfoService uses to look them up.
            Uri uri = Uri.parse(HotelInfoTable.CONTENT_URI_PREFIX + hotelIden);
            Log.d("CleanupService", "cleanupInfoCache, deleting " + uri.toString());
            resolver.delete(uri, null, null);
          }
        }
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }
}
