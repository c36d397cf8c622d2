/*
 * Keeps the load times of the hotel details screen in one object. Each record or set method stores
 * its time only after sending it through track. track reports the time as an analytics timing
 * under a fixed event name and returns it unchanged, so each field always equals what was
 * reported. recordDisplayTime also writes toString to the log, so the other times must be recorded
 * before it to appear there.
 */
package app.metrics;

import app.analytics.events.AnalyticsHelper;
import app.util.Logger;

/**
 * Collects how long each part of the hotel details screen took to load (the hotel, its booking
 * options, stays, nearby places and the display of the options), in milliseconds. Each time is
 * tracked as an analytics timing when it is recorded; the display time closes the load and logs
 * the whole set under the hotel's label.
 */
public class HotelLoadTimer {
    public String label = "";
    public boolean failed;
    /**
     * -1 marks a time not recorded yet. toString prints it as is, so a part that never finished
     * shows -1 ms.
     */
    public long hotelLoadTime = -1;
    public long bookingOptionsLoadTime = -1;
    public long staysLoadTime = -1;
    public long bindTime = -1;
    public long displayTime = -1;
    public long networkTime = -1;
    public long renderTime = -1;
    public long networkTimeMillis = -1;
    public long renderTimeMillis = -1;

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * When true, toString adds "(failed)" after the label.
     */
    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void recordHotelLoadTime(long millis) {
        hotelLoadTime = track("hotel_info_hotel", millis);
    }

    public void recordBookingOptionsLoadTime(long millis) {
        bookingOptionsLoadTime = track("hotel_info_booking_options", millis);
    }

    public void recordStaysLoadTime(long millis) {
        staysLoadTime = track("hotel_info_stays", millis);
    }

    public void recordDuration(long millis) {
        bindTime = track("hotel_info_bind", millis);
    }

    /** Properties request: network time and the time to show the nearby places. */
    public void setNetworkTime(long millis) {
        networkTime = track("hotel_info_properties_network", millis);
    }

    public void setRenderTime(long millis) {
        renderTime = track("hotel_info_properties_render", millis);
    }

    /** Stays request: network time and the time to show the reviews. */
    public void setNetworkTimeMillis(long millis) {
        networkTimeMillis = track("hotel_info_stays_network", millis);
    }

    public void setRenderTimeMillis(long millis) {
        renderTimeMillis = track("hotel_info_stays_render", millis);
    }

    public void recordDisplayTime(long millis) {
        displayTime = track("hotel_info_display", millis);
        Logger.log(toString());
    }

    /**
     * Every recorder goes through here: one trackTiming call per value, with no check on the
     * value's sign or size.
     */
    public long track(String name, long millis) {
        AnalyticsHelper.Companion.trackTiming(name, millis);
        return millis;
    }

    @Override
    public String toString() {
        return "Hotel load " + label + (failed ? " (failed)" : "")
                + ": hotel " + hotelLoadTime + " ms, options " + bookingOptionsLoadTime
                + " ms, stays " + staysLoadTime + " ms, bind " + bindTime
                + " ms, display " + displayTime + " ms";
    }
}
