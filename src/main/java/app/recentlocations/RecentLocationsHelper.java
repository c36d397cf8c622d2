/*
 * Opens and creates recentlocations.db at schema version 1. The database holds two tables of the
 * same shape, departures and destinations, each with an _id key, a name and a last_searched
 * integer. Creation and upgrade each run inside a transaction.
 */
package app.recentlocations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public final class RecentLocationsHelper extends SQLiteOpenHelper {

    public RecentLocationsHelper(final Context context) {
        // onUpgrade runs only when this version number is raised above the one stored in an
        // existing database file.
        super(context, "recentlocations.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // The transaction makes both tables appear together. If either statement throws,
        // endTransaction runs without setTransactionSuccessful and neither table is kept.
        db.beginTransaction();
        try {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(
                        "CREATE TABLE departures (_id INTEGER PRIMARY KEY,name TEXT,last_searched INTEGER);");
            } else {
                SQLiteInstrumentation.execSQL(db,
                        "CREATE TABLE departures (_id INTEGER PRIMARY KEY,name TEXT,last_searched INTEGER);");
            }
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(
                        "CREATE TABLE destinations (_id INTEGER PRIMARY KEY,name TEXT,last_searched INTEGER);");
            } else {
                SQLiteInstrumentation.execSQL(db,
                        "CREATE TABLE destinations (_id INTEGER PRIMARY KEY,name TEXT,last_searched INTEGER);");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.beginTransaction();
        try {
            // An upgrade keeps no data: both tables are dropped and then rebuilt empty by
            // onCreate. IF EXISTS lets this run even when a table is missing.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("DROP TABLE IF EXISTS departures");
            } else {
                SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS departures");
            }
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("DROP TABLE IF EXISTS destinations");
            } else {
                SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS destinations");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // onCreate runs after the drop transaction has ended and opens its own transaction.
        onCreate(db);
    }
}
