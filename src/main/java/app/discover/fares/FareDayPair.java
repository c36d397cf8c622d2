/*
 * Bundles an outbound and an inbound FareCalendarDay with fare results keyed by Calendar; the
 * getters return the stored references.
 */
package app.discover.fares;

import com.seltedex.android.discover.datatypes.fares.FareCalendarDay;
import com.seltedex.android.discover.datatypes.fares.FareResult;

import java.util.Calendar;
import java.util.Map;

public class FareDayPair {

    public FareCalendarDay outboundDay;
    public FareCalendarDay inboundDay;

    /**
     * Calendar.equals compares the instant and the calendar settings, so a lookup here needs a key
     * that matches in all of them, not just the same day.
     */
    public Map<Calendar, FareResult> results;

    public FareDayPair(FareCalendarDay roundTripEntry, FareCalendarDay roundTripReturnDay, Map<Calendar, FareResult> resultsByDate) {
        this.outboundDay = roundTripEntry;
        this.inboundDay = roundTripReturnDay;
        this.results = resultsByDate;
    }

    public FareCalendarDay getOutbound() {
        return outboundDay;
    }

    public Map<Calendar, FareResult> getResultsByDate() {
        return results;
    }

    public FareCalendarDay getInbound() {
        return inboundDay;
    }
}
