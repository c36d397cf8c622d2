/*
 * Serves the scrapers, searches and hotelsinfo SQLite tables through a content provider:
 * uriMatcher maps each incoming URI to an integer code, and every operation switches on that code.
 * insert accepts codes 1, 3 and 4, query accepts 0, 1, 3, 4 and 5, delete accepts 2 and 5, and
 * update accepts 2; any other code throws IllegalArgumentException, and getType always throws.
 * Each write runs in its own transaction on the helper's writable database and then notifies the
 * content resolver. query registers the request URI on its cursor so those notifications can reach
 * readers. The helper is created in onCreate, which must run before any other call.
 */
package com.seltedex.android.hotels.provider.hotels;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public final class HotelsProvider extends ContentProvider {
  /**
   * Maps each accepted URI under the provider's authority to the code the operations switch on;
   * both the * and # forms of hotelsinfo/iden map to 5, so a hotel identifier may be any single
   * path segment.
   */
  private static final UriMatcher uriMatcher;
  static {
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI("com.seltedex.android.provider.Hotels", "scrapers/#",  0);
    uriMatcher.addURI("com.seltedex.android.provider.Hotels", "scrapers",    1);
    uriMatcher.addURI("com.seltedex.android.provider.Hotels", "searches/#",  2);
    uriMatcher.addURI("com.seltedex.android.provider.Hotels", "searches",    3);
    uriMatcher.addURI("com.seltedex.android.provider.Hotels", "hotelsinfo",  4);
    uriMatcher.addURI("com.seltedex.android.provider.Hotels", "hotelsinfo/iden/*",  5);
    uriMatcher.addURI("com.seltedex.android.provider.Hotels", "hotelsinfo/iden/#", 5);
  }

  /**
   * Set in onCreate; every operation opens its database through it, so no call can work before
   * onCreate has run.
   */
  private HotelsDatabaseHelper dbHelper;

  /**
   * Each projection map lists the columns a caller may request from one table, each mapped to the
   * same name; query picks a map by URI code.
   */
  private static final HashMap scraperProjection = new HashMap();
  static {
    scraperProjection.put("_id", "_id");
    scraperProjection.put(
        "search_id", "search_id");
    scraperProjection.put("json", "json");
    scraperProjection.put(
        "tab_iden", "tab_iden");
    scraperProjection.put("status", "status");
  }

  private static final HashMap searchProjection = new HashMap();
  static {
    searchProjection.put("_id", "_id");
    searchProjection.put(
        "created", "created");
    searchProjection.put(
        "modified", "modified");
    searchProjection.put("status", "status");
    searchProjection.put(
        "wherecol", "wherecol");
    searchProjection.put("incol", "incol");
    searchProjection.put(
        "outcol", "outcol");
    searchProjection.put("pax", "pax");
    searchProjection.put("rooms", "rooms");
    searchProjection.put(
        "scraper_list", "scraper_list");
    searchProjection.put(
        "tab_iden", "tab_iden");
  }

  private static final HashMap hotelProjection = new HashMap();
  static {
    hotelProjection.put("_id", "_id");
    hotelProjection.put(
        "hotel_iden", "hotel_iden");
    hotelProjection.put(
        "timestamp", "timestamp");
    hotelProjection.put("json", "json");
  }

  /**
   * Called before provider is hit for the first time, creates the
   * database helper
   * @return boolean
   */
  @Override
  public final boolean onCreate() {
    dbHelper = new HotelsDatabaseHelper(getContext());
    return true;
  }

  /**
   * Handles insertion of values to appropriate table
   * @param uri Uri
   * @param values ContentValues
   * @return Uri
   */
  @Override
  public final Uri insert(Uri uri, ContentValues values) {
    //Id of the inserted row
    long rowId;
    Uri insertUri;
    ContentValues cv;
    //Set empty ContentValues if values is null
    if (values != null) {
      // Works on a copy of the caller's values, and a null map becomes an empty one so the insert
      // still runs.
      cv = new ContentValues(values);
    } else {
      cv = new ContentValues();
    }

    // Only the table URIs for codes 1 (scrapers), 3 (searches) and 4 (hotelsinfo) insert; row URIs
    // and unknown codes throw before any database is opened.
    switch (uriMatcher.match(uri)) {
      case 1:
        final SQLiteDatabase scraperDB = dbHelper.getWritableDatabase();
        try {
          scraperDB.beginTransaction();
          // insertOrThrow throws on failure instead of returning -1, so setTransactionSuccessful
          // is skipped and the finally block rolls back; naming _id as the null-column hack lets
          // an empty cv still form a valid INSERT.
          rowId = scraperDB.insertOrThrow(
              "scrapers", "_id", cv);
          scraperDB.setTransactionSuccessful();
        } finally {
          scraperDB.endTransaction();
          // The helper's shared database stays open for other cursors and queries.
        }
        // The notified URI is the table's content URI plus the new row id, so row 7 gives a URI
        // ending in /7.
        insertUri = ContentUris.withAppendedId(ScraperTable.CONTENT_URI, rowId);
        getContext().getContentResolver().notifyChange(insertUri, null);
        break;
      case 3:
        final SQLiteDatabase searchDB = dbHelper.getWritableDatabase();
        try {
          searchDB.beginTransaction();
          rowId = searchDB.insertOrThrow(
              "searches", "_id", cv);
          searchDB.setTransactionSuccessful();
        } finally {
          searchDB.endTransaction();
        }
        insertUri = ContentUris.withAppendedId(
            ScraperCacheTable.CONTENT_URI, rowId);
        getContext().getContentResolver().notifyChange(insertUri, null);
        break;
      case 4:
        final SQLiteDatabase hotelDB = dbHelper.getWritableDatabase();
        try {
          hotelDB.beginTransaction();
          rowId = hotelDB.insertOrThrow(
              "hotelsinfo", "_id", cv);
          hotelDB.setTransactionSuccessful();
        } finally {
          hotelDB.endTransaction();
        }
        insertUri = ContentUris.withAppendedId(HotelInfoTable.CONTENT_URI, rowId);
        getContext().getContentResolver().notifyChange(insertUri, null);
        break;
      default:
        throw new IllegalArgumentException("Unknown URI " + uri);
    } //end switch
    return insertUri;
  }

  /**
   * Deletes rows in response to provided URI
   * @param uri Uri
   * @param s String
   * @param as String[]
   * @return int
   */
  @Override
  public final int delete(Uri uri, String s, String[] as) {
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    int delCount = 0;

    // One transaction covers every delete below; an unknown code throws before
    // setTransactionSuccessful, so the finally block ends it with a rollback and no notification
    // is sent.
    db.beginTransaction();
    try {
      switch (uriMatcher.match(uri)) {
        case 2:
          // For searches/42 the segments are [searches, 42], so id is 42; the # pattern admits
          // only digits in this segment.
          final String id = uri.getPathSegments().get(1);
          // Removes the search's scraper rows and then the search row itself, with the caller's
          // selection ANDed onto each and the same args bound to both; the returned count is the
          // sum over both tables.
          delCount += db.delete("scrapers",
              "search_id" + "=" + id
              + (!TextUtils.isEmpty(s) ? " AND (" + s + ')' : ""), as);
          delCount += db.delete("searches",
              "_id" + "=" + id
              + (!TextUtils.isEmpty(s) ? " AND (" + s + ')' : ""), as);

          db.setTransactionSuccessful();
          break;

        case 5:
          // For hotelsinfo/iden/ABC the segments are [hotelsinfo, iden, ABC], so iden is ABC,
          // which sqlEscapeString quotes as 'ABC' before it enters the WHERE clause.
          final String iden = uri.getPathSegments().get(2);
          delCount += db.delete("hotelsinfo",
              "hotel_iden=" + DatabaseUtils.sqlEscapeString(iden)
              + (!TextUtils.isEmpty(s) ? " AND (" + s + ')' : ""), as);

          db.setTransactionSuccessful();
          break;

        default:
          throw new IllegalArgumentException("Unknown URI " + uri);
      }
    } finally {
      db.endTransaction();
    }

    // Like insert and update, a delete notifies observers of the URI.
    getContext().getContentResolver().notifyChange(uri, null);
    return delCount;
  }

  /**
   * Returns cursor in response to query
   * @param uri Uri
   * @param projection String[]
   * @param selection String
   * @param selectionArgs String[]
   * @param sortOrder String
   * @return Cursor
   */
  @Override
  public final Cursor query(
      Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    String orderBy;

    final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

    // Pick the table and projection map for the URI
    switch (uriMatcher.match(uri)) {
      case 0:
        // No break: scrapers/5 adds _id=5 and then shares case 1's table, projection map and
        // ordering.
        queryBuilder.appendWhere(
            "_id" + '=' + uri.getPathSegments().get(1));
      case 1:
        queryBuilder.setProjectionMap(scraperProjection);
        queryBuilder.setTables("scrapers");

        // A null or empty sortOrder becomes "", and the builder then adds no ORDER BY clause.
        if (TextUtils.isEmpty(sortOrder)) {
          orderBy = "";
        } else {
          orderBy = sortOrder;
        }
        break;

      case 3:

        queryBuilder.setProjectionMap(searchProjection);
        queryBuilder.setTables("searches");

        if (TextUtils.isEmpty(sortOrder)) {
          orderBy = "";
        }
        else {
          orderBy = sortOrder;
        }
        break;

      case 5:
        final String iden = uri.getPathSegments().get(2);
        // No break: the escaped identifier filter is added, then case 4 sets the hotelsinfo table.
        queryBuilder.appendWhere(
            "hotel_iden=" + DatabaseUtils.sqlEscapeString(iden));
      case 4:
        queryBuilder.setProjectionMap(hotelProjection);
        queryBuilder.setTables("hotelsinfo");

        if (TextUtils.isEmpty(sortOrder)) {
          orderBy = "";
        } else {
          orderBy = sortOrder;
        }
        break;

      default:
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    // Use database helper for readable database
    final SQLiteDatabase db = dbHelper.getReadableDatabase();

    // The builder ANDs any appendWhere filter with the caller's selection; group-by and having are
    // always null.
    final Cursor c = queryBuilder.query(
        db, projection, selection, selectionArgs, null, null, orderBy);
    //Watch the URI for changes and return cursor
    c.setNotificationUri(getContext().getContentResolver(), uri);
    return c;
  }

  /**
   * Handles updating given rows
   * @param uri Uri
   * @param values ContentValues
   * @param selection String
   * @param selectionArgs String[]
   * @return int
   */
  @Override
  public final int update(
      Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    final SQLiteDatabase db = dbHelper.getWritableDatabase();
    int updateCount = 0;
    db.beginTransaction();

    try {
      // Only searches/# updates: the row id comes from path segment 1, and the caller's selection
      // is ANDed on as in delete.
      switch (uriMatcher.match(uri)) {
        case 2:
          updateCount = db.update(
              "searches", values,
              "_id"
                  + '=' + uri.getPathSegments().get(1)
              + (!TextUtils.isEmpty(selection)
                    ? " AND (" + selection + ')' : ""),
              selectionArgs);

          db.setTransactionSuccessful();
          break;
        default:
          throw new IllegalArgumentException("Unknown URI " + uri);
      } //end switch
    } finally {
      db.endTransaction();
    }

    // Runs after the transaction ends, whether or not any row changed; an unknown URI throws
    // earlier and skips it.
    getContext().getContentResolver().notifyChange(uri, null);

    return updateCount;
  }

  /**
   * Not supported
   * @param uri Uri
   * @return String
   */
  @Override
  public final String getType(Uri uri) {
    // Throws for every URI rather than returning a MIME type.
    throw new UnsupportedOperationException();
  }
}
