/*
 * Keeps a single shared SQLite table of trips stored as text, each row also holding start and end
 * times in epoch milliseconds. getInstance builds one helper on the application context, and every
 * caller then shares it. saveTrip adds rows, getTripStrings reads back only the text column, and
 * deleteOldTrips removes rows whose start time has passed. Any schema version change drops the
 * table and recreates it empty.
 */
package app.calendar.events

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.seltedex.android.home.datatypes.UpcomingTripCardData
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

/**
 * Stores deleted trips in a local database table.
 */
class DeletedTripsDbHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME,
                                                                null, DB_VERSION) {
    companion object {
        const val DB_NAME = "postsDatabase"
        const val DB_VERSION = 1
        const val TABLE_NAME = "deletedTrips"
        const val COLUMN_ID = "id"
        const val COLUMN_START = "startDateTime"
        const val COLUMN_END = "endDateTime"
        const val COLUMN_TRIP = "tripString"

        /**
         * Built from the application context, so the shared helper never holds on to an activity.
         */
        private var instance: DeletedTripsDbHelper? = null
        @JvmStatic
        @Synchronized fun getInstance(context: Context): DeletedTripsDbHelper {
            if (instance == null) {
                instance = DeletedTripsDbHelper(context.applicationContext)
            }
            return instance as DeletedTripsDbHelper
        }
        fun isInitialized(): Boolean {
            return instance != null
        }
    }

    /**
     * Deletes by start time only, so a trip that started at 1000 ms is removed when now is 2000
     * ms, even if it has not ended yet.
     */
    fun deleteOldTrips() {
        val now = System.currentTimeMillis()
        val selection = COLUMN_START + " < ?"
        // The bound value is text, but the column has INTEGER affinity, so SQLite compares it as a
        // number.
        val selectionArgs = arrayOf("$now")
        readableDatabase.delete(TABLE_NAME, selection, selectionArgs)
    }

    fun getTripStrings(): List<String> {
        val projection = arrayOf(COLUMN_ID,
                COLUMN_START,
                COLUMN_END, COLUMN_TRIP)

        // No filter or ordering is given, so rows come back in SQLite's own order, and an empty
        // table yields an empty list.
        val cursor = readableDatabase.query(TABLE_NAME, projection,null,null, null, null, null)
        val tripStrings: MutableList<String> = ArrayList()

        while (cursor.moveToNext()) {
            tripStrings.add(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TRIP)))
        }
        cursor.close()

        return tripStrings
    }

    override fun onCreate(db: SQLiteDatabase) {
        // An INTEGER PRIMARY KEY id is the rowid, so saveTrip's inserts without an id get one
        // assigned.
        val createTable = ("CREATE TABLE " + TABLE_NAME
                + " (" + COLUMN_ID + " INTEGER PRIMARY KEY,"
                + COLUMN_START + " INTEGER,"
                + COLUMN_END + " INTEGER,"
                + COLUMN_TRIP + " TEXT)")
        db.execSQL(createTable)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version difference drops all stored rows rather than migrating them.
        if (oldVersion != newVersion) {
            val sql = "DROP TABLE IF EXISTS $TABLE_NAME"
            db.execSQL(sql)
            onCreate(db)
        }
    }

    fun saveTrip(upcomingTripCardData: UpcomingTripCardData) {
        writableDatabase.apply {
            val values = ContentValues().apply {
                put(COLUMN_START, upcomingTripCardData.startDateTime.millis)
                // The !! throws if endDateTime is null, and then no row is inserted.
                put(COLUMN_END, upcomingTripCardData.endDateTime!!.millis)
                put(COLUMN_TRIP, upcomingTripCardData.toString())
            }
            insert(TABLE_NAME, null, values)
        }
    }
}
