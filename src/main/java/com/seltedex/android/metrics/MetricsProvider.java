/*
 * Exists so that Android, which creates registered content providers before the application's
 * onCreate, passes the context to NewRelicHelper and AnalyticsHelper early. onCreate sets both
 * helpers when a context is present and returns true. With no context it logs an error and returns
 * false. query, insert, update, delete and getType all return null or zero, so the provider serves
 * no data.
 */
package com.seltedex.android.metrics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.analytics.events.AnalyticsHelper;

/**
 * Content provider that only hands the application context to the metrics helpers at startup.
 */
public final class MetricsProvider extends ContentProvider {

    public static final Companion Companion = new Companion();

    /**
     * Takes the simple name of ContentProvider itself, so log lines are tagged "ContentProvider",
     * not "MetricsProvider".
     */
    public static final String TAG = ContentProvider.class.getSimpleName();

    @Override
    public boolean onCreate() {
        Context context = getContext();

        if (context != null) {
            NewRelicHelper.Companion.setContext(context);
            AnalyticsHelper.Companion.setAppContext(context);
            return true;
        } else {
            Log.e(TAG, "Context injection to common failed. Context is null! "
                + "Check ContextProvider registration in the Manifest!");
            // Returning false reports to the system that the provider failed to start, and neither
            // helper receives a context.
            return false;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Do nothing
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    /**
     * Do nothing
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * Has no members; callers reach the helpers through their own Companion objects.
     */
    public static final class Companion {

        public Companion() {
        }
    }
}
