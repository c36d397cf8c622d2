/*
 * Opens the hotelrecentlocations.db SQLite file, which holds one searches table of named locations
 * with latitude, longitude and a last-searched integer. Schema statements run inside a transaction
 * through the New Relic instrumentation helper. Any version change discards the table and builds
 * it again empty.
 */
package app.hotels.recentlocations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public final class RecentLocationsDbHelper extends SQLiteOpenHelper {

    public RecentLocationsDbHelper(Context context) {
        // Schema version 2; opening a file stored under an older version runs onUpgrade.
        super(context, "hotelrecentlocations.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("CREATE TABLE searches (_id INTEGER PRIMARY KEY,name TEXT,lat REAL,lon REAL,last_searched INTEGER);");
            } else {
                SQLiteInstrumentation.execSQL(db, "CREATE TABLE searches (_id INTEGER PRIMARY KEY,name TEXT,lat REAL,lon REAL,last_searched INTEGER);");
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("DROP TABLE IF EXISTS searches");
            } else {
                SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS searches");
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Runs after the drop transaction has committed, in its own transaction, so the table
        // comes back empty whatever oldVersion was.
        this.onCreate(db);
    }

}
