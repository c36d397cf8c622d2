/*
 * Defines hotels.db at version 1 with three tables: scrapers, linked to searches through
 * search_id; searches, holding place, dates, guests, rooms and a scraper list; and hotelsinfo,
 * holding JSON per hotel_iden with a timestamp.
 */
package com.seltedex.android.hotels.provider.hotels;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind HotelsProvider: hotel searches, the scrapers of each search, and hotel info by iden.
 */
public class HotelsDatabaseHelper extends SQLiteOpenHelper {

    public HotelsDatabaseHelper(final Context context) {
        // Raising this version is what triggers onUpgrade on the next open, and that wipes all
        // three tables.
        super(context, "hotels.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // All three tables are created in one transaction, so a failure leaves none of them
        // behind.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE scrapers (_id INTEGER PRIMARY KEY,search_id INTEGER,json TEXT,tab_iden TEXT,status INTEGER);");
            // The where, check-in and check-out values are stored in columns named wherecol, incol
            // and outcol, the names queries against this table must use.
            db.execSQL("CREATE TABLE searches (_id INTEGER PRIMARY KEY,created INTEGER,modified INTEGER,status INTEGER,wherecol TEXT,incol TEXT,outcol TEXT,pax INTEGER,rooms INTEGER,scraper_list TEXT,tab_iden TEXT);");
            db.execSQL("CREATE TABLE hotelsinfo (_id INTEGER PRIMARY KEY,hotel_iden TEXT,timestamp INTEGER,json TEXT);");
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
            db.execSQL("DROP TABLE IF EXISTS scrapers");
            db.execSQL("DROP TABLE IF EXISTS searches");
            db.execSQL("DROP TABLE IF EXISTS hotelsinfo");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The empty schema is recreated only after the drops have been committed.
        onCreate(db);
    }
}
