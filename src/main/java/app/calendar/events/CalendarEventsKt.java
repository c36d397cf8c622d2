/*
 * Reads event instances from the Android calendar provider for a time window and maps each cursor
 * row to a HipEvent. eventsCallable wraps the query in a CalendarEventsCallable to be run later,
 * while loadEvents runs it at once; both paths end in queryEvents. Each row becomes a status word,
 * a location with an empty link, null attendees and an extent built from Joda DateTime values.
 */
package app.calendar.events;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import app.calendar.model.EventExtent;
import app.calendar.model.EventLocation;
import app.calendar.model.HipEvent;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

public final class CalendarEventsKt {
    public static final List loadEvents(Context context, long startMillis, long endMillis) {
        return queryEvents(context, startMillis, endMillis);
    }

    /**
     * A null context fails here, before the callable exists, rather than later inside call().
     */
    public static final Callable<List<HipEvent>> eventsCallable(Context context, long startMillis, long endMillis) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return (Callable) (new CalendarEventsCallable(context, startMillis, endMillis));
    }


    public static final List<HipEvent> queryEvents(Context context, long startMillis, long endMillis) {
        List result = (List) (new ArrayList());
        // Column order matters: the cursor reads below use indices 0 to 6 in exactly this order.
        String[] projection =
                { "_id","title", "eventLocation", "eventStatus", "allDay", "dtstart", "dtend" };

        Map statuses = (Map) MapsKt.hashMapOf(TuplesKt.to(0, "tentative"),
                TuplesKt.to(1, "confirmed"),
                TuplesKt.to(2, "canceled"));

        // Rows from calendars whose access level is not one of these six values are left out of
        // the result.
        String selection = "calendar_access_level IN (300, 400, 500, 600, 700, 800)";

        ContentResolver cr = context.getContentResolver();
        Uri uri = CalendarContract.Instances.CONTENT_URI;
        Uri.Builder builder = uri.buildUpon();
        // The Instances URI expects the window begin and end millis as two path segments, begin
        // first.
        ContentUris.appendId(builder, startMillis);
        ContentUris.appendId(builder, endMillis);
        uri = builder.build();

        Cursor cur = cr.query(uri, projection, selection, null, null);
        Intrinsics.checkExpressionValueIsNotNull(cur, "cr.query(builder.build()\u2026N, selection, null, null)");


        while(cur.moveToNext()) {
            String eventId = cur.getString(0 );
            String title = cur.getString(1);

            String locationString = cur.getString(2);
            int statusId = cur.getInt(3);
            int allDay = cur.getInt(4);
            long startMillisItem = cur.getLong(5);
            long endMillisItem = cur.getLong(6);



            Intrinsics.checkExpressionValueIsNotNull(eventId, "eventId");
            // A status code outside 0 to 2, for example 5, finds no entry in the map and becomes
            // the empty string.
            String status = (String) statuses.get(statusId);
            if (status == null) {
                status = "";
            }

            String eventStatus = status;
            String eventTitle = title;
            EventLocation location = new EventLocation(locationString, "");
            DateTime start = new DateTime(startMillisItem);
            DateTime end = new DateTime(endMillisItem);
            // Only the value 1 counts as all-day; any other integer gives false.
            EventExtent extent = new EventExtent(start, end, allDay == 1);


            HipEvent event = new HipEvent(eventId, eventStatus, (Object) null, eventTitle, location, extent);
            result.add(event);
        }

        cur.close();


        return result;
    }
}
