/*
 * Serves recent searches and their results from two SQLite tables, searches and results, through
 * the database that SearchResultsDbHelper provides. Each call first matches its URI against
 * patterns registered once in the static block; a URI outside those patterns throws
 * IllegalArgumentException. Inserts, deletes and updates run in a transaction and, once it
 * commits, notify observers of a URI. Queries register their URI on the returned cursor, so those
 * notifications can refresh it. A results row belongs to a search through its search_id column,
 * which the delete paths use to remove a search's results.
 */
package com.seltedex.android.flights.provider.results;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * A content provider that provides information about recently-conducted
 * search queries and their results.
 */
public final class SearchResultsProvider extends ContentProvider {
    /** Match code for {@code searches} requests. */
    private static final int SEARCHES = 1;

    /** Match code for {@code searches/#} requests. */
    private static final int SEARCH_ID = 2;

    /** Match code for {@code results} requests. */
    private static final int RESULTS = 3;

    /** Match code for {@code searches/delete/#} requests. */
    private static final int DELETE = 21;

    /** Match code for {@code results/#} requests. */
    private static final int RESULTS_ID = 4;

    /** All requests must be able to be matched by this matcher. */
    private static final UriMatcher uriMatcher;

    /**
     * Maps columns in the {@code searches} table to themselves (i.e. all
     * supported columns are allowed).
     */
    private static final HashMap<String,String> searchesProjectionMap;

    /**
     * Maps columns in the {@code resullts} table to themselves (i.e. all
     * supported columns are allowed).
     */
    private static final HashMap<String,String> resultsProjectionMap;


    static {
        // Unregistered paths, including any under a different authority, match NO_MATCH and fall
        // to the default branch of each switch below.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.seltedex.android.provider.SearchResults", "searches", SEARCHES);
        // The # wildcard only matches a segment of digits, so ids spliced into SQL below are
        // numeric; searches/abc matches nothing.
        uriMatcher.addURI("com.seltedex.android.provider.SearchResults", "searches/#", SEARCH_ID);
        uriMatcher.addURI("com.seltedex.android.provider.SearchResults", "results", RESULTS);
        uriMatcher.addURI("com.seltedex.android.provider.SearchResults", "results/#", RESULTS_ID);
        // searches/delete/7 has three segments, so it cannot clash with searches/#, whose second
        // segment must be all digits.
        uriMatcher.addURI("com.seltedex.android.provider.SearchResults", "searches/delete/#", DELETE);

        // Passed to the query builder, so a query on searches can only name these columns; with a
        // null projection the builder selects all of the map's values.
        searchesProjectionMap = new HashMap<String,String>();
        searchesProjectionMap.put("_id", "_id");
        searchesProjectionMap.put("created", "created");
        searchesProjectionMap.put("modified", "modified");
        searchesProjectionMap.put("status", "status");
        searchesProjectionMap.put("from0", "from0");
        searchesProjectionMap.put("to0", "to0");
        searchesProjectionMap.put("date0", "date0");
        searchesProjectionMap.put("return", "return");
        searchesProjectionMap.put("cabin", "cabin");
        searchesProjectionMap.put("pax", "pax");
        searchesProjectionMap.put("search_iden", "search_iden");

        // Same role for queries on results; a row's search_id holds the _id of its owning searches
        // row.
        resultsProjectionMap = new HashMap<String,String>();
        resultsProjectionMap.put("_id", "_id");
        resultsProjectionMap.put("search_id", "search_id");
        resultsProjectionMap.put("json", "json");
    }


    /** A helper object used to access the underlying database. */
    private SearchResultsDbHelper dbHelper;

    @Override
    public final boolean onCreate() {
        // No database is opened here; each operation asks the helper for one when it runs.
        // Returning true reports that the provider loaded.
        dbHelper = new SearchResultsDbHelper(getContext());
        return true;
    }

    @Override
    public final Uri insert(final Uri uri, final ContentValues values) {
        // The copy leaves the caller's object untouched, and null becomes an empty set, which
        // insertOrThrow can still turn into an INSERT because "_id" is named as the column to
        // write NULL into.
        ContentValues mValues;
        if (values != null) {
            mValues = new ContentValues(values);
        } else {
            mValues = new ContentValues();
        }

        switch (uriMatcher.match(uri)) {
        case SEARCHES:
            SQLiteDatabase dbWriter = dbHelper.getWritableDatabase();
            long rowIdSearches;
            try {
                // insertOrThrow throws on failure; the finally block then ends the transaction
                // without the success mark, rolling it back, and the exception leaves before any
                // notification.
                dbWriter.beginTransaction();
                rowIdSearches =
                    dbWriter.insertOrThrow("searches", "_id", mValues);
                dbWriter.setTransactionSuccessful();
            } finally {
                dbWriter.endTransaction();
                // The helper's shared database stays open after every insert.
            }

            // The new row id is appended to the table's content URI, so row 42 gives
            // CONTENT_URI/42, which is both notified and returned.
            Uri searchesUri = ContentUris.withAppendedId(SearchesTable.CONTENT_URI, rowIdSearches);
            // Observers of the row URI, and those watching the table URI with descendants enabled,
            // learn of the insert.
            getContext().getContentResolver().notifyChange(searchesUri, null);
            return searchesUri;
        case RESULTS:
            dbWriter = dbHelper.getWritableDatabase();
            long rowIdResults;
            try {
                dbWriter.beginTransaction();
                rowIdResults =
                    dbWriter.insertOrThrow("results", "_id", mValues);
                dbWriter.setTransactionSuccessful();
            } finally {
                dbWriter.endTransaction();
            }

            Uri resultsUri = ContentUris.withAppendedId(ResultsTable.CONTENT_URI, rowIdResults);
            getContext().getContentResolver().notifyChange(resultsUri, null);
            return resultsUri;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        SQLiteDatabase dbWriter = dbHelper.getWritableDatabase();
        int count;
        dbWriter.beginTransaction();
        try {
            String where;
            // In each branch setTransactionSuccessful runs only after every delete in that branch
            // has returned, so a failing delete rolls back the whole branch.
            switch (uriMatcher.match(uri)) {
            case SEARCHES:
                // The same selection and arguments go to both tables, so they may only name
                // columns that both tables have; the count sums both, e.g. 2 searches and 5
                // results give 7.
                count = dbWriter.delete("searches", selection, selectionArgs)
                      + dbWriter.delete("results", selection, selectionArgs);
                dbWriter.setTransactionSuccessful();
                break;
            case SEARCH_ID:
                // For searches/7, segment 1 is "7"; this path deletes only the results of search 7
                // and leaves the search row itself.
                String searchId = uri.getPathSegments().get(1);
                where = "search_id" + "=" + searchId
                      + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
                count = dbWriter.delete("results", where, selectionArgs);
                dbWriter.setTransactionSuccessful();
                break;
            case DELETE:
                // For searches/delete/7, segment 2 is "7"; the search row and then its results are
                // deleted, each filter also ANDed with the caller's selection.
                searchId = uri.getPathSegments().get(2);

                where = "_id" + "=" + searchId
                      + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                dbWriter.delete("searches", where, selectionArgs);

                where = "search_id" + "=" + searchId
                      + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                // Only result rows are counted: deleting search 7 with 3 results returns 3.
                count = dbWriter.delete("results", where, selectionArgs);
                dbWriter.setTransactionSuccessful();
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } finally {
            dbWriter.endTransaction();
        }
        // Reached only after a commit, since every failing path throws first; observers of the
        // exact request URI are notified.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public final Cursor query(
        final Uri uri,
        final String[] projection,
        final String selection,
        final String[] selectionArgs,
        final String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String orderBy;
        switch (uriMatcher.match(uri)) {
        // No break follows: after filtering on _id, this case falls through to the searches setup,
        // and the builder ANDs the filter with the caller's selection.
        case SEARCH_ID:
            String matchId = uri.getPathSegments().get(1);
            queryBuilder.appendWhere("_id" + "=" + matchId);
        case SEARCHES:
            queryBuilder.setProjectionMap(searchesProjectionMap);
            queryBuilder.setTables("searches");

            if (TextUtils.isEmpty(sortOrder)) {
                // Without a sort order, searches come newest first by created.
                orderBy = "created DESC";
            } else {
                orderBy = sortOrder;
            }

            break;
        case RESULTS_ID:
            // Segment 1 here is a search id, not a result id: results/7 returns every result row
            // whose search_id is 7.
            String matchSearchId = uri.getPathSegments().get(1);
            queryBuilder.appendWhere("search_id" + "=" + matchSearchId);
            queryBuilder.setProjectionMap(resultsProjectionMap);
            queryBuilder.setTables("results");

            if (TextUtils.isEmpty(sortOrder)) {
                // An empty order adds no ORDER BY clause, so rows come back in whatever order
                // SQLite returns.
                orderBy = "";
            } else {
                orderBy = sortOrder;
            }

            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteDatabase dbReader = dbHelper.getReadableDatabase();
        Cursor cursor = queryBuilder.query(
            dbReader,
            projection,
            selection,
            selectionArgs,
            null,
            null,
            orderBy);
        // Deletes and updates notify the URI they were called with, so a cursor for searches/7
        // refreshes after an update of searches/7.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final int update(
        final Uri uri,
        final ContentValues values,
        final String selection,
        final String[] selectionArgs) {
        SQLiteDatabase dbWriter = dbHelper.getWritableDatabase();
        int count;
        dbWriter.beginTransaction();
        try {
            String match;
            switch (uriMatcher.match(uri)) {
            // Only searches/# is updatable; one search row is changed, narrowed further by any
            // selection, and the count is 0 when no row matches.
            case SEARCH_ID:
                match = uri.getPathSegments().get(1);
                count = dbWriter.update(
                    "searches",
                    values,
                    "_id" + "=" + match
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""),
                    selectionArgs);
                dbWriter.setTransactionSuccessful();
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } finally {
            dbWriter.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public final String getType(final Uri uri) {
        // No MIME type is reported for any URI; every call throws.
        throw new UnsupportedOperationException();
    }
}
