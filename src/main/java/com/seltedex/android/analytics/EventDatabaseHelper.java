/*
 * Opens analytics_events.db at version 1 and creates the events table on first use. The
 * AUTOINCREMENT _id gives rows their insertion order.
 */
package com.seltedex.android.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of analytics events waiting to be sent: one row per event, its JSON data and the
 * time it was stored.
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "analytics_events.db";
    private static final int DATABASE_VERSION = 1;

    public EventDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, "
                + "created INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On any version change the table is dropped along with every stored event, then onCreate
        // rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }
}
