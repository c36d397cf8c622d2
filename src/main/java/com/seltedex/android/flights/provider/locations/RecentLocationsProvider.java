/*
 * Serves two SQLite tables, departures and destinations, through four content URIs: the plain
 * table URIs accept query and insert, and the URIs ending in a numeric id accept update and
 * delete. Each write runs in its own transaction on the writable database and is committed only if
 * the table operation returns without throwing. Insert and update then notify observers, and query
 * registers its cursor for those notifications. The matcher and projection maps are built once in
 * the static block, while the database helper is created in onCreate and must exist before any
 * other call.
 */
package com.seltedex.android.flights.provider.locations;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import app.recentlocations.RecentLocationsHelper;
import app.recentlocations.DepartureColumns;
import app.recentlocations.DestinationColumns;

import java.util.HashMap;

/**
 * Content provider for recently searched departure and destination locations.
 */
public final class RecentLocationsProvider extends ContentProvider {
    
    // URI matching system
    public static final UriMatcher URI_MATCHER;
    /**
     * Consecutive codes 0 to 3; UriMatcher.NO_MATCH is -1, so no code collides with an unmatched
     * URI.
     */
    private static final int DEPARTURES = 0;
    private static final int DESTINATIONS = DEPARTURES + 1;
    private static final int DEPARTURES_ID = DESTINATIONS + 1;
    private static final int DESTINATIONS_ID = DEPARTURES_ID + 1;

    // Projection maps
    public static final HashMap<String, String> DEPARTURES_PROJECTION;
    /**
     * Both maps pass _id, name and last_searched through under their own names, limiting what a
     * query projection can ask for.
     */
    public static final HashMap<String, String> DESTINATIONS_PROJECTION;

    // Database helper
    public RecentLocationsHelper dbHelper;

    static {
        // Unmatched URIs yield NO_MATCH and fall into each method's default branch, which throws.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.seltedex.android.provider.RecentLocations", "recentlocations/departures", DEPARTURES);
        URI_MATCHER.addURI("com.seltedex.android.provider.RecentLocations", "recentlocations/destinations", DESTINATIONS);
        // "#" matches only a numeric segment; in ".../recentlocations/departures/5" the id is path
        // segment 2, which delete and update read.
        URI_MATCHER.addURI("com.seltedex.android.provider.RecentLocations", "recentlocations/departures/#", DEPARTURES_ID);
        URI_MATCHER.addURI("com.seltedex.android.provider.RecentLocations", "recentlocations/destinations/#", DESTINATIONS_ID);

        DEPARTURES_PROJECTION = new HashMap<String, String>();
        DEPARTURES_PROJECTION.put("_id", "_id");
        DEPARTURES_PROJECTION.put("name", "name");
        DEPARTURES_PROJECTION.put("last_searched", "last_searched");

        DESTINATIONS_PROJECTION = new HashMap<String, String>();
        DESTINATIONS_PROJECTION.put("_id", "_id");
        DESTINATIONS_PROJECTION.put("name", "name");
        DESTINATIONS_PROJECTION.put("last_searched", "last_searched");
    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper; each operation fetches its database from it.
        dbHelper = new RecentLocationsHelper(getContext());
        return true;
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The transaction begins before the try, so the finally block always pairs it with
        // endTransaction, which rolls back unless setTransactionSuccessful ran.
        db.beginTransaction();
        
        try {
            final int uriType = URI_MATCHER.match(uri);
            final int result;
            
            switch (uriType) {
            case DEPARTURES_ID:
                // For ".../departures/5" with selection "name=?" the where clause becomes "_id=5
                // AND (name=?)"; an empty selection gives just "_id=5".
                result = db.delete(
                        "departures",
                        "_id=" + uri.getPathSegments().get(2)
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""),
                        selectionArgs);
                db.setTransactionSuccessful();
                break;
                
            case DESTINATIONS_ID:
                result = db.delete(
                        "destinations",
                        "_id=" + uri.getPathSegments().get(2)
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""),
                        selectionArgs);
                db.setTransactionSuccessful();
                break;
                
            default:
                // Plain table URIs are not accepted here; the throw happens inside the try, so the
                // transaction ends without being marked successful.
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
            
            return result;
        } finally {
            db.endTransaction();
            // The database stays open, since the helper shares it with cursors returned by
            // query.
        }
    }

    @Override
    public String getType(Uri uri) {
        // Any caller asking the resolver for a MIME type gets this exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final ContentValues contentValues;
        // Works on a copy so the caller's values are not touched; null becomes an empty set, and
        // the "_id" nullColumnHack still lets an empty set form an INSERT.
        if (values != null) {
            contentValues = new ContentValues(values);
        } else {
            contentValues = new ContentValues();
        }
        
        final Uri result;
        
        switch (URI_MATCHER.match(uri)) {
        case DEPARTURES:
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            long rowId;
            
            try {
                // insertOrThrow throws SQLException on failure, which rolls back and skips the
                // change notification below.
                db.beginTransaction();
                rowId = db.insertOrThrow("departures", "_id", contentValues);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            
            // Appends the new row id to the table URI, e.g. rowId 7 gives DEPARTURES_URI + "/7".
            result = ContentUris.withAppendedId(DepartureColumns.DEPARTURES_URI, rowId);
            break;
        case DESTINATIONS:
            final SQLiteDatabase db2 = dbHelper.getWritableDatabase();
            long rowId2;
            
            try {
                db2.beginTransaction();
                rowId2 = db2.insertOrThrow("destinations", "_id", contentValues);
                db2.setTransactionSuccessful();
            } finally {
                db2.endTransaction();
            }
            
            result = ContentUris.withAppendedId(DestinationColumns.DESTINATIONS_URI, rowId2);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
        // Notifies on the new row's URI; cursors registered on the table URI hear it, since
        // setNotificationUri watches descendants too.
        getContext().getContentResolver().notifyChange(result, null);
        
        return result;
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        final String orderBy;
        
        switch (URI_MATCHER.match(uri)) {
        case DEPARTURES:
            qb.setProjectionMap(DEPARTURES_PROJECTION);
            qb.setTables("departures");
            if (!TextUtils.isEmpty(sortOrder)) {
                orderBy = sortOrder;
            } else {
                // Without a caller sort order, rows come most recently searched first.
                orderBy = "last_searched desc";
            }
            break;
            
        case DESTINATIONS:
            qb.setProjectionMap(DESTINATIONS_PROJECTION);
            qb.setTables("destinations");
            if (!TextUtils.isEmpty(sortOrder)) {
                orderBy = sortOrder;
            } else {
                orderBy = "last_searched desc";
            }
            break;
        
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Run the query
        final Cursor result = qb.query(dbHelper.getReadableDatabase(), projection,
                selection, selectionArgs, null, null, orderBy);
        // Ties the cursor to the queried URI so notifyChange from insert or update lets observers
        // of this cursor reload.
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Same pattern as delete: result is declared outside the try so it is still in scope after
        // the finally ends the transaction.
        db.beginTransaction();
        final int result;
        
        try {
            final int uriType = URI_MATCHER.match(uri);
            
            switch (uriType) {
            case DEPARTURES_ID:
                result = db.update("departures", values,
                        "_id=" + uri.getPathSegments().get(2)
                                + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                                        + ")" : ""), selectionArgs);
                
                db.setTransactionSuccessful();
                break;
                
            case DESTINATIONS_ID:
                result = db.update("destinations", values,
                        "_id=" + uri.getPathSegments().get(2)
                                + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                                        + ")" : ""), selectionArgs);
                db.setTransactionSuccessful();
                break;
                
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } finally {
            db.endTransaction();
        }
        
        // Reached only when no exception was thrown, and runs even when zero rows matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }
    
}
