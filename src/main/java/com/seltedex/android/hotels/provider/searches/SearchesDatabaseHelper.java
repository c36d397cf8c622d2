/*
 * Manages hotelsearches.db at version 1, with one searches table holding the place, check-in and
 * check-out text, guest and room counts, a modified time and a latitude and longitude pair.
 */
package com.seltedex.android.hotels.provider.searches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind HotelSearchesProvider: one row per hotel search.
 */
public class SearchesDatabaseHelper extends SQLiteOpenHelper {

    public SearchesDatabaseHelper(final Context context) {
        super(context, "hotelsearches.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // lat and lon are REAL columns, so coordinates keep their decimal places.
            db.execSQL("CREATE TABLE searches (_id INTEGER PRIMARY KEY,wherecol TEXT,checkin TEXT,checkout TEXT,guests INTEGER,rooms INTEGER,modified INTEGER,lat REAL,lon REAL);");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The tables are only a cache: an upgrade drops them and starts empty.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS searches");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Rebuilds the searches table empty once the drop has been committed.
        onCreate(db);
    }
}
