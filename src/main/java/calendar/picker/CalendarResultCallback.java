/*
 * Handles loading a fare calendar index for a calendar picker activity. Errors are recorded with
 * NewRelic and the start event is ignored. A non-empty index is attached to the activity's
 * calendar view.
 */
package calendar.picker;

import com.seltedex.android.R;
import com.seltedex.android.calendars.CalendarPickerActivity;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.squareup.timessquare.CalendarPickerView;

import app.discover.cache.ResultCallback2;
import app.discover.fares.FareCalendarIndex;

public class CalendarResultCallback implements ResultCallback2<FareCalendarIndex> {

    public final CalendarPickerActivity cpa;

    public CalendarResultCallback(CalendarPickerActivity cpa) {
        this.cpa = cpa;
    }

    @Override
    public void onError(Exception e) {
        NewRelicHelper.Companion.recordException(e);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(FareCalendarIndex fareCalendarIndex) {
        // A null index, or one with no months, leaves the calendar view untouched.
        if(fareCalendarIndex != null && fareCalendarIndex != null && fareCalendarIndex.months.size() != 0) {
            CalendarPickerView cpv = (CalendarPickerView) cpa.findViewById(R.id.calendar_view);
            cpv.h = fareCalendarIndex;
            cpv.e();
        }
    }

}
