/*
 * Keeps recent location searches in a SQLite table named "searches" and exposes them through a
 * content provider. onCreate builds the db helper that every other method gets its database from,
 * and a static UriMatcher routes each URI to the collection code 0 or the single-row code 1.
 * Queries and inserts accept only the collection URI, while updates and deletes accept only the
 * single-row URI. Each write runs in its own transaction and then notifies observers. Query
 * cursors register for notifications on the URI they were asked for.
 */
package com.seltedex.android.hotels.provider.locations;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import app.hotels.recentlocations.RecentLocationsContract;
import app.hotels.recentlocations.RecentLocationsDbHelper;

import java.util.HashMap;

public class HotelSearchLocationsProvider extends ContentProvider {

    /**
     * Created in onCreate, so it is null until the provider has been created.
     */
    public RecentLocationsDbHelper dbHelper;
    /**
     * The "#" pattern matches only a numeric segment, so a path such as ".../recentlocations/abc"
     * gives NO_MATCH and reaches the default branch of each switch.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Identity map from column name to column name, given to the query builder; a null projection
     * in query then selects these five columns.
     */
    public static final HashMap<String, String> projectionMap;
    private static final int SEARCHES = 0;
    private static final int SEARCHES_ID = 1;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.seltedex.android.provider.HotelSearchLocations", "hotelsearchlocations/recentlocations", SEARCHES);
        uriMatcher.addURI("com.seltedex.android.provider.HotelSearchLocations", "hotelsearchlocations/recentlocations/#", SEARCHES_ID);

        projectionMap = new HashMap<String, String>();
        projectionMap.put(BaseColumns._ID, BaseColumns._ID);
        projectionMap.put("name", "name");
        projectionMap.put("lat", "lat");
        projectionMap.put("lon", "lon");
        projectionMap.put("last_searched", "last_searched");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        db.beginTransaction();
        try {
            switch (uriMatcher.match(uri)) {
                case SEARCHES:
                    throw new IllegalArgumentException("Unknown URI " + uri);
                case SEARCHES_ID:
                    // For "hotelsearchlocations/recentlocations/5" the segments are
                    // [hotelsearchlocations, recentlocations, 5], so index 2 is the row id, and
                    // the "#" match means it is digits.
                    String searchId = uri.getPathSegments().get(2);

                    String clause = "_id=" + searchId;
                    if (!TextUtils.isEmpty(selection)) {
                        // The selection is added as column logic inside the AND clause, and its
                        // placeholders bind to selectionArgs.
                        String log = selection;
                        clause += " AND (" + log + ")";
                    }
                    count = SQLiteInstrumentation.delete(db, "searches", clause, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // Marks the transaction to commit in endTransaction; if the switch throws, this line
            // is skipped and the finally block rolls the delete back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Reached only after a committed delete, because any exception above leaves the method
        // first.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Works on a copy of the values; a null argument becomes an empty set, which the _ID
        // null-column hack still lets insertOrThrow turn into an INSERT.
        ContentValues values = (initialValues != null) ? new ContentValues(initialValues) : new ContentValues();
        if (uriMatcher.match(uri) != SEARCHES) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        long rowId = 0;
        try {
            db.beginTransaction();
            // insertOrThrow throws instead of returning -1, so a failure skips
            // setTransactionSuccessful, rolls back in the finally block, and never builds a row
            // URI.
            rowId = SQLiteInstrumentation.insertOrThrow(db, "searches", BaseColumns._ID, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Row 7, for example, gives RECENT_URI with "/7" appended; observers are notified for that
        // row URI, not the URI passed in.
        Uri noteUri = ContentUris.withAppendedId(RecentLocationsContract.RECENT_URI, rowId);
        getContext().getContentResolver().notifyChange(noteUri, null);
        return noteUri;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new RecentLocationsDbHelper(getContext());
        // The database itself is opened lazily on the first getReadableDatabase or
        // getWritableDatabase call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Only the collection URI can be queried; a single-row URI also falls to the default
        // branch and throws.
        switch (uriMatcher.match(uri)) {
            case SEARCHES:
                qb.setProjectionMap(projectionMap);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        qb.setTables("searches");
        String orderBy;
        // A null or empty sortOrder falls back to the newest searches first.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "last_searched desc";
        } else {
            orderBy = sortOrder;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String groupBy = null;
        String having = null;
        Cursor c = qb.query(db, projection, selection, selectionArgs, groupBy, having, orderBy);
        // Lets the cursor's content observers fire when changes are notified for this URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        db.beginTransaction();
        try {
            switch (uriMatcher.match(uri)) {
                case SEARCHES:
                    throw new IllegalArgumentException("Unknown URI " + uri);
                case SEARCHES_ID:
                    // Same id extraction as in delete: index 2 of the path is the numeric row id.
                    String searchId = uri.getPathSegments().get(2);
                    // With a selection, the clause becomes for example "_id=5 AND (name=?)";
                    // without one it is just "_id=5".
                    String clause = "_id=" + searchId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                    // Returns 0 when no row has this id or when the extra selection excludes it.
                    count = SQLiteInstrumentation.update(db, "searches", values, clause, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
