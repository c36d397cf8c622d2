/*
 * Creates and resets the searchresults.db schema: a searches table of flight search parameters and
 * status, and a results table linking stored JSON to a search through search_id.
 */
package com.seltedex.android.flights.provider.results;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind SearchResultsProvider: one row per flight search in "searches", and the
 * JSON of its results in "results", keyed by the search's row id.
 */
public class SearchResultsDbHelper extends SQLiteOpenHelper {

    public SearchResultsDbHelper(final Context context) {
        // Version 1 uses the default cursor factory. Raising this number makes SQLiteOpenHelper
        // call onUpgrade on the next open, which wipes both tables.
        super(context, "searchresults.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Both tables are created in one transaction, so they appear together or not at all.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE searches (_id INTEGER PRIMARY KEY,created INTEGER,modified INTEGER,"
                    + "status INTEGER,from0 TEXT,to0 TEXT,date0 TEXT,return TEXT,cabin TEXT,pax INTEGER,"
                    + "search_iden TEXT);");
            db.execSQL("CREATE TABLE results (_id INTEGER PRIMARY KEY,search_id INTEGER,json TEXT);");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Cached results are only a cache: an upgrade drops them and starts empty.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS searches");
            db.execSQL("DROP TABLE IF EXISTS results");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The empty tables are recreated only after the drops have been committed.
        onCreate(db);
    }
}
