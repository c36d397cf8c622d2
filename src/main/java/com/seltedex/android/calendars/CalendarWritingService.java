/*
 * Inserts one calendar event, described by intent extras, into the first calendar of a named
 * account. onHandleIntent reads times, time zones, location, title and account name. It resolves
 * the account with getCalendarId, then queries for an event with the same calendar, title, start
 * and end before inserting. If no calendar is found or the event already exists it returns without
 * writing. Any Throwable is recorded and not rethrown. As an IntentService it handles intents one
 * at a time on a worker thread.
 */
package com.seltedex.android.calendars;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.util.Logger;

public final class CalendarWritingService extends IntentService {

    public CalendarWritingService() {
        // The string names the IntentService worker thread.
        super("CalendarService");
    }

    /**
     * Returns the id of the first calendar of the given account, or -1 if there is none.
     *
     * @param account account name of the calendar
     */
    public static long getCalendarId(ContentResolver cr, String account) {
        // A null account returns -1 without querying the provider.
        if (null == account) {
            return -1;
        }

        Cursor cursor = null;
        try {
            // Calendars are matched by account name alone and no sort order is given, so with
            // several calendars the first row returned by the provider wins.
            cursor = cr.query(
                    CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID},
                    CalendarContract.Calendars.ACCOUNT_NAME + "=?",
                    new String[]{account},
                    null);
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            } else {
                return -1;
            }
        } finally {
            // The cursor is closed in finally, so it is also closed on the early returns above.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            // Parse intent data
            final long startTimeMillis = intent.getLongExtra(CalendarContract.Events.DTSTART, 0);
            final long endTimeMillis = intent.getLongExtra(CalendarContract.Events.DTEND, 0);
            final String eventTimezone = intent.getStringExtra(CalendarContract.Events.EVENT_TIMEZONE);
            final String eventEndTimezone = intent.getStringExtra(CalendarContract.Events.EVENT_END_TIMEZONE);

            final String eventLocation = intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION);
            final String title = intent.getStringExtra(CalendarContract.Events.TITLE);
            final String gmailAccount = intent.getStringExtra("com.seltedex.android.extra.ACCOUNT_NAME");

            final ContentResolver cr = getContentResolver();

            final long calId = getCalendarId(cr, gmailAccount);
            // -1 is the "no calendar" value from getCalendarId; no event is written for it.
            if (calId == -1) {
                Logger.warn("Invalid calendar id for account=" + gmailAccount);
                return;
            }

            // Check if event already exists
            Cursor cursor = null;
            try {
                // A duplicate is an event with the same calendar, title, start and end; location
                // and time zones are not compared.
                cursor = cr.query(CalendarContract.Events.CONTENT_URI,
                        new String[]{CalendarContract.Events._ID},
                        // selection
                        (CalendarContract.Events.CALENDAR_ID + "=? and "
                                + CalendarContract.Events.TITLE + "=? and "
                                + CalendarContract.Events.DTSTART + "=? and "
                                + CalendarContract.Events.DTEND + "=?"),
                        // selectionArgs
                        new String[]{Long.valueOf(calId).toString(),
                                title,
                                Long.toString(startTimeMillis),
                                Long.toString(endTimeMillis)},
                        null // sortOrder
                );

                // Any matching row means the event exists, and the insert is skipped.
                if (cursor.moveToFirst()) {
                    Logger.warn("Trying to add event that already exists");
                    return;
                }

                // If event does not already exist, create event
                final ContentValues evtVals = new ContentValues();
                // Times are stored as decimal strings of milliseconds, the same form used in the
                // duplicate query.
                evtVals.put(CalendarContract.Events.DTSTART, Long.toString(startTimeMillis));
                evtVals.put(CalendarContract.Events.DTEND, Long.toString(endTimeMillis));
                evtVals.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);
                evtVals.put(CalendarContract.Events.TITLE, title);
                evtVals.put(CalendarContract.Events.CALENDAR_ID, Long.toString(calId));
                evtVals.put(CalendarContract.Events.EVENT_TIMEZONE, eventTimezone);
                // The end time zone is added only when given, while the start time zone is put
                // even when null.
                if (eventEndTimezone != null)
                    evtVals.put(CalendarContract.Events.EVENT_END_TIMEZONE, eventEndTimezone);
                Logger.info("Inserting calendar event");
                cr.insert(CalendarContract.Events.CONTENT_URI, evtVals);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable t) {
            //Catch all exceptions
            NewRelicHelper.Companion.recordException(new Exception(t));
        }
    }
}
