/*
 * Runnable that centres the results map on one coordinate, then searches hotels there using the
 * fragment's dates, guest and room counts and business flag. If the map does not exist yet, it
 * hands the coordinate to the fragment instead and runs no search.
 */
package app.hotels.booking;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.hotels.ui.HotelResultsFragment;

import app.util.AppDateFormats;

public class HotelMapCameraTask implements Runnable {
    public final HotelResultsFragment fragment;

    public final double latitude;
    public final double longitude;

    public HotelMapCameraTask(HotelResultsFragment hrf, double lat, double lng) {
        fragment = hrf;
        latitude = lat;
        longitude = lng;
    }

    @Override
    public void run() {
        if (HotelResultsFragment.getMap(fragment) != null) {
            // With a camera lock present the camera stays put but the search still runs. The
            // current zoom is kept unless there is no previous search, in which case the default
            // zoom is used.
            if (HotelResultsFragment.getCameraLock(fragment) == null) {
                float curZoom = fragment.previousSearch == null ? HotelResultsFragment.getDefaultZoom() :
                        HotelResultsFragment.getMap(fragment).getCameraPosition().zoom;
                HotelResultsFragment.getMap(fragment).animateCamera(
                        CameraUpdateFactory.newLatLngZoom(new LatLng(
                                latitude, longitude), curZoom));
            }

            // For example, 40.5 and -73.9 become "40.5,-73.9".
            String latLNGString = Double.toString(latitude) + "," + Double.toString(longitude);

            fragment.searchHotels(latLNGString, AppDateFormats.shortDate.format(fragment.checkIn),
                       AppDateFormats.shortDate.format(fragment.checkOut), fragment.guestCount, fragment.roomCount,
                       fragment.isBusiness);
        } else { // Map not ready yet: let the fragment move the camera later
            HotelResultsFragment.moveCameraToLatLng(fragment, latitude, longitude);
        }
    }
}
