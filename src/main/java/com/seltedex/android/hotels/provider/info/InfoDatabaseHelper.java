/*
 * Manages hotelinfo.db at version 1, with a single hotelinfo table storing each hotel_id's JSON
 * together with a created time.
 */
package com.seltedex.android.hotels.provider.info;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind InfoProvider: the JSON of each hotel's info.
 */
public class InfoDatabaseHelper extends SQLiteOpenHelper {

    public InfoDatabaseHelper(final Context context) {
        super(context, "hotelinfo.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // hotel_id carries no unique constraint, so the schema itself allows several rows for
            // the same hotel.
            db.execSQL("CREATE TABLE hotelinfo (_id INTEGER PRIMARY KEY,created INTEGER,hotel_id TEXT,json TEXT);");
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
            // Dropping the only table discards all cached hotel info.
            db.execSQL("DROP TABLE IF EXISTS hotelinfo");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Rebuilds the table after the drop has been committed, leaving it empty.
        onCreate(db);
    }
}
