/*
 * Passes the ready GoogleMap to the details fragment and then asks it to bind its map view, so
 * binding happens only after the fragment holds the map.
 */
package app.hotels.booking;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class MapReadyCallback implements OnMapReadyCallback {
    public final HotelInfoFragment detailsFragment;

    public MapReadyCallback(HotelInfoFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        detailsFragment.onMapReady(googleMap);
        detailsFragment.bindDetailsMapView();
    }
}
