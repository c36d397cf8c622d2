/*
 * A Room database for analytics events, built lazily as one instance per process and reached
 * through Companion.getDatabase. The instance sits in a volatile static field, so a thread that
 * reads it without the lock sees a fully published object. getDatabase returns that field if it is
 * set. Otherwise it locks on the Companion, checks again and builds the database with the
 * application context and dbName. Room supplies the concrete class and its eventDao.
 */
package com.seltedex.android.metrics.andrepanel;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.analytics.events.EventDao;

/**
 * The [EventsDatabase] provides the access to the [EventDao] instance.
 */
public abstract class EventsDatabase extends RoomDatabase {

    public static String dbName;

    /**
     * Stays null until the first getDatabase call builds it. The static getters and setters read
     * and write it directly.
     */
    public static volatile EventsDatabase instance;

    public abstract EventDao eventDao();

    public static final class Companion {

        public Companion() {
        }

        public final EventsDatabase getDatabase(Context context) {
            EventsDatabase instance = getInstance();
            if (instance != null) {
                return instance;
            }

            // A second null check inside the lock ensures only the first caller builds the
            // database; later callers reuse the stored instance.
            synchronized (this) {
                instance = getInstance();
                if (instance == null) {
                    // Building from the application context keeps the long-lived singleton from
                    // holding on to a shorter-lived context such as an Activity.
                    RoomDatabase database = Room.databaseBuilder(context.getApplicationContext(),
                        EventsDatabase.class, getDbName())
                        .build();
                    instance = (EventsDatabase) database;
                    setInstance((EventsDatabase) database);
                }
            }

            return instance;
        }
    }

    public static final void setInstance(EventsDatabase database) {
        instance = database;
    }

    public static final String getDbName() {
        return dbName;
    }

    public static final EventsDatabase getInstance() {
        return instance;
    }

    public static final Companion Companion;

    static {
        dbName = "ap.events.db";
        Companion = new Companion();
        dbName = "ap.events.db";
    }
}
