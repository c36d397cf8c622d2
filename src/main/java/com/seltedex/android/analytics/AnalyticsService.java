/*
 * Queues analytics events in a local SQLite table and sends them in batches to the track endpoint
 * under the base URL. An EVENT intent stores its eventData string, and once the table holds more
 * than 30 rows the service starts itself with a FLUSH intent. A flush reads every stored event
 * oldest first and posts them as one Base64-encoded form field. On a non-null response body it
 * deletes the rows up to the newest sent timestamp; otherwise it sets an alarm to retry with a
 * doubled backoff capped at four hours. Store and flush both lock on EventDatabaseHelper.class, so
 * within the process they run one at a time.
 */
package com.seltedex.android.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Request;
import app.UrlConstants;
import app.HttpClient.HttpRequest.RequestBuilder;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.BaseIntentService;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics Service operations
 *
 */
public final class AnalyticsService extends BaseIntentService {

    /**
     * Created once per service instance, with the service itself as its context; every database
     * method here opens and closes its own connection through it.
     */
    private final EventDatabaseHelper eventDatabaseHelper;
    /**
     * Delay used when a FLUSH intent carries no analyticsBackoff extra, such as the one started
     * from storeEvent.
     */
    private static final long BASELINE_BACKOFF_MS = 30 * 1000L; // 30 sec
    /**
     * Upper bound for the doubled backoff: 4 * 60 * 60 * 1000 = 14,400,000 ms.
     */
    private static final long MAX_BACKOFF_MS = 4 * 60 * 60 * 1000L; // 4 hours


    public AnalyticsService() {
        super("AnalyticsService");
        eventDatabaseHelper = new EventDatabaseHelper(this);
    }

    @Override
    protected void handleIntent(Intent intent) throws JSONException {
        // Intents without an action, or with an action other than EVENT or FLUSH, are ignored.
        final String intentAction = intent.getAction();
        if (intentAction == null) {
            return;
        } else if (intentAction.equals("com.seltedex.android.analytics.action.EVENT")) {
            storeEvent(intent);
            // Flushes right away, with a zero backoff, only when shouldDelayFlush returns true; a
            // zero backoff stays zero, because min(0 * 2, 0) is 0.
            if (shouldDelayFlush()) {
                intent.putExtra("analyticsBackoff", 0L);
                flushEvents(intent);
            }
        } else if (intentAction.equals("com.seltedex.android.analytics.action.FLUSH")) {
            flushEvents(intent);
        }
    }

    /**
    * Saves an event to the database.
    * If an event flush action is also in the process of being serviced, it will wait.
    *
    * @param intent the event intent
    */
    private void storeEvent(Intent intent) {
        final String eventData = intent.getStringExtra("eventData");

        // Same lock as flushEvents, so a new row cannot be inserted between a flush reading the
        // table and deleting the sent rows.
        synchronized(EventDatabaseHelper.class) {
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = eventDatabaseHelper.getWritableDatabase();
                final ContentValues values = new ContentValues();
                values.put("data", eventData);
                values.put("created", System.currentTimeMillis());

                db.beginTransaction();
                try {
                    db.insert("events", "_id", values);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Each store that leaves more than 30 rows starts another FLUSH; for example, the
                // 31st and 32nd events each trigger one if no flush has emptied the table in
                // between.
                final int MAX_EVENTS = 30;
                c = db.rawQuery("SELECT _id FROM events", null);
                if (c.getCount() > MAX_EVENTS) {
                    // This intent carries no backoff extra, so the flush it starts uses the
                    // 30-second baseline if it fails.
                    startService(new Intent(this, AnalyticsService.class).setAction("com.seltedex.android.analytics.action.FLUSH"));
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
    * Flushes events from the database to the tracking server
    * On failure, the flush is retried at a later time (max 4 hours) using a backoff strategy.
    * If a store action is also in the process of being serviced, it will wait.
    *
    * @param intent the flush intent
    */
    private void flushEvents(Intent intent) throws JSONException {
        // A missing extra means the first attempt of a retry chain.
        final long currentBackoffMs =
            intent.getLongExtra("analyticsBackoff", BASELINE_BACKOFF_MS);

        synchronized(EventDatabaseHelper.class) {
            final JSONObject obj = readPendingEvents();
            final JSONArray eventArr = obj.getJSONArray("events");
            // With nothing pending, the method returns before any network call and schedules no
            // alarm, which ends any retry chain.
            if (eventArr.length() == 0) {
                return;
            }

            Logger.debug(String.format("Flushing analytics to server. On failure will retry in " +
                    "%d ms", currentBackoffMs));
            // Taken before the request, so the later delete covers exactly the rows that were read
            // and sent.
            final long latestEventTimestamp = obj.getLong("timestamp");
            final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(1);
            // The JSON array text is turned into bytes in the platform default charset and
            // Base64-encoded; the body then becomes a single URL-encoded form pair named data.
            params.add(new BasicNameValuePair("data", Base64.encodeToString(eventArr.toString()
                  .getBytes(), Base64.DEFAULT)));

            final String body = org.apache.http.client.utils.URLEncodedUtils.format(params, "UTF-8");
            final String url = UrlConstants.baseUrl + "/track";

            // Success is judged only by a non-null response body; on success, deleting up to the
            // newest created value removes every sent row.
            if (new RequestBuilder(url).setBody(body).setPriority(Request.Priority.LOW).build().execute().body != null) {
                // success!
                deleteEventsUpTo(latestEventTimestamp);
            } else {
                // fail; schedule another attempt
                final long nextBackoffMs =
                    Math.min(currentBackoffMs * 2, shouldDelayFlush() ? 0 : MAX_BACKOFF_MS);
                Intent i = new Intent(this, AnalyticsService.class);
                i.setAction("com.seltedex.android.analytics.action.FLUSH");
                i.putExtra("analyticsBackoff", nextBackoffMs);

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras, so a later failure replaces the pending alarm instead of adding
                // another.
                PendingIntent alarmIntent =
                      PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // The alarm fires after the current backoff, while the doubled value rides in the
                // intent for the next attempt; RTC uses wall-clock time and does not wake the
                // device.
                alarmMgr.set(AlarmManager.RTC,
                             System.currentTimeMillis() + currentBackoffMs,
                             alarmIntent);
            }
        }
    }

    private boolean shouldDelayFlush() {
        if (AndroidUtils.isDebuggable()) {
        }
        return false;
    }

    /**
    * Reads pending events from the database
    *
    * @return a JSONObject with a "timestamp" (long) key, representing the timestamp of the latest
    *         event fetched from the database; and a "events" key (JSONArray) of pending events
    */
    private JSONObject readPendingEvents() throws JSONException {
        final JSONArray pendingEvents = new JSONArray();
        long latestEventTimestamp = 0;
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = eventDatabaseHelper.getReadableDatabase();
            // Ascending order makes the last row the newest, so its created value is the largest
            // timestamp returned.
            c = db.rawQuery("SELECT * FROM events ORDER BY created ASC", null);
            while (c.moveToNext()) {
                // Only the final row's created value is kept; if no row exists, the timestamp
                // stays 0.
                if (c.isLast()) {
                    final int indexOfCreatedOn =
                          c.getColumnIndex("created");
                    latestEventTimestamp = c.getLong(indexOfCreatedOn);
                }
                final int indexOfData = c.getColumnIndex("data");
                final String datum = c.getString(indexOfData);
                // Each stored data string must parse as a JSON object; otherwise the JSONException
                // propagates out of handleIntent and the flush stops without sending.
                final JSONObject eventJsonObj = new JSONObject(datum);
                pendingEvents.put(eventJsonObj);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }

        final JSONObject eventsObj = new JSONObject();
        eventsObj.put("timestamp", latestEventTimestamp);
        eventsObj.put("events", pendingEvents);
        return eventsObj;
    }

    /**
    * Deletes all events created at or before the given timestamp from the database
    *
    * @param timestamp created date of most recently flushed event
    */
    private void deleteEventsUpTo(long timestamp) {
        SQLiteDatabase db = null;
        try {
            db = eventDatabaseHelper.getWritableDatabase();

            // If delete throws, endTransaction runs without setTransactionSuccessful, so the
            // delete is rolled back.
            db.beginTransaction();
            db.delete("events",
                    "created <= " + timestamp,
                    null);
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }
}
