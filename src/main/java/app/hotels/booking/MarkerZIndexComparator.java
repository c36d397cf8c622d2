/*
 * Orders hotel map markers by ascending z-index, so a marker with index 1 sorts before one with
 * index 3.
 */
package app.hotels.booking;

import com.seltedex.android.hotels.data.HotelTopMarker;

import java.util.Comparator;

public class MarkerZIndexComparator implements Comparator<HotelTopMarker> {

    private final HotelMapFragment owner;

    public MarkerZIndexComparator(HotelMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(HotelTopMarker h1, HotelTopMarker h2) {
        // Integer.compareTo avoids the overflow a subtraction of indices could hit.
        return Integer.valueOf(h1.getZIndex()).compareTo(h2.getZIndex());
    }

}
