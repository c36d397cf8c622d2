/*
 * Implements the events database for one table, APEvent. It creates a single EventDaoImpl on first
 * use, tracks APEvent for invalidation, and opens SQLite through a RoomOpenHelper whose delegate
 * is an EventsDatabaseCallback. clearAllTables empties the table and compacts the file. The static
 * accessors give outside code access to this instance's callback list, its database field and its
 * tracker setup.
 */
package com.seltedex.android.metrics.andrepanel;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.analytics.events.EventDao;
import app.analytics.events.EventDaoImpl;
import app.analytics.events.EventsDatabaseCallback;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class EventsDatabase_Impl extends EventsDatabase {

    public volatile EventDao eventDao;

    @Override
    public EventDao eventDao() {
        EventDao dao;
        // The volatile read lets calls skip the lock once the DAO exists. Locking on this instance
        // and checking again means only one EventDaoImpl is ever built.
        if (eventDao != null) {
            dao = eventDao;
        } else {
            synchronized(this) {
                if (eventDao == null) {
                    eventDao = new EventDaoImpl(this);
                }

                dao = eventDao;
            }
        }

        return dao;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and only APEvent is watched
        // for changes.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"APEvent"});
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The callback receives this database and the value 1, and RoomOpenHelper passes SQLite
        // open events to it.
        RoomOpenHelper _openHelper = new RoomOpenHelper(config, new EventsDatabaseCallback(this, 1), "fdcd74073d3b679d60ab8bc3970413b7", "035d3044eb6815db5f5b3ae69af1e7a2");
        SupportSQLiteOpenHelper.Configuration _configuration = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        // The factory comes from the configuration, so the SQLite backend is whichever one was
        // chosen when the database was built.
        SupportSQLiteOpenHelper helper = config.sqliteOpenHelperFactory.create(_configuration);
        return helper;
    }

    /** Empties the event table, in one transaction, and reclaims the space. */
    @Override
    public void clearAllTables() {
        // Clearing does blocking I/O, so a call from the main thread is rejected unless the
        // database allows main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `APEvent`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This sits in finally, so the checkpoint and VACUUM are attempted even when the
            // DELETE fails. VACUUM is skipped while an outer transaction is still open, because
            // SQLite cannot vacuum inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // For the open helper's delegate (EventsDatabaseCallback), which lives in another package.

    public static List<RoomDatabase.Callback> getCallbacks(EventsDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static void setDatabase(EventsDatabase_Impl db, SupportSQLiteDatabase database) {
        // Sets the protected mDatabase field of this instance to the given database.
        db.mDatabase = database;
    }

    public static void initialize(EventsDatabase_Impl db, SupportSQLiteDatabase database) {
        // Starts this instance's invalidation tracker on the given database.
        db.internalInitInvalidationTracker(database);
    }
}
