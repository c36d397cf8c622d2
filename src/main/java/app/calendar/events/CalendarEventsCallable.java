/*
 * Defers a calendar-instance query: the three constructor values are stored unchanged and call()
 * passes them to CalendarEventsKt.loadEvents, so the provider is queried only when call() runs, on
 * whatever thread invokes it.
 */
package app.calendar.events;

import android.content.Context;

import app.calendar.model.HipEvent;

import java.util.List;
import java.util.concurrent.Callable;

public final class CalendarEventsCallable<V> implements Callable<List<? extends HipEvent>> {
    public final Context context;
    public final long startMillis;
    public final long endMillis;

    @Override
    public final List<HipEvent> call() {
        return CalendarEventsKt.loadEvents(this.context, this.startMillis,
                this.endMillis);
    }

    public CalendarEventsCallable(Context context, long startMillis, long endMillis) {
        this.context = context;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
