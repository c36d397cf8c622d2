/*
 * An immutable value: the constructor sets the four final fields once, with no checks, so any of
 * them may be null, and the getters only read them. The enum tells list code whether the row is a
 * city, an airport, a train station or the nearby-airports entry.
 */
package com.seltedex.android.flights.data;

/**
 * One location suggestion from the autocomplete list: its kind, title, subtitle and code.
 */
public class AutoCompleteLocation {

    public enum AutoCompleteLocationType {
        CITY,
        AIRPORT,
        TRAIN_STATION,
        NEARBY_AIRPORTS
    }

    private final AutoCompleteLocationType type;
    private final String title;
    private final String subtitle;
    private final String code;

    public AutoCompleteLocation(AutoCompleteLocationType type, String title, String subtitle, String code) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.code = code;
    }

    public AutoCompleteLocationType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCode() {
        return code;
    }
}
