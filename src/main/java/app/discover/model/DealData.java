/*
 * Pairs an origin and a destination fixed at construction with a destinations field that starts
 * null and is set only by direct assignment.
 */
package app.discover.model;

import com.seltedex.android.discover.datatypes.Destinations;

/**
 * A picked destination on its way to the city page: the origin (city id) and the destination
 * airport code the page opens with, plus the destination details when they are already known.
 */
public class DealData {
    public final String origin;
    public final String destination;
    public Destinations destinations;

    public DealData(String origin, String destination) {
        this.origin = origin;
        this.destination = destination;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * Returns the same destination string as getDestination; no separate city value is stored.
     */
    public String getDestinationCity() {
        return destination;
    }

    public Destinations getDestinations() {
        return destinations;
    }
}
