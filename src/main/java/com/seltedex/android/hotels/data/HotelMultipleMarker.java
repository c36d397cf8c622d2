/*
 * Represents a cluster of hotels drawn as a single map marker with the multiple-hotel icon. The
 * marker is placed at the hex coordinate of the first hotel in the list. The Marker reference is
 * set only once addMarkerToMap has been called.
 */
package com.seltedex.android.hotels.data;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltedex.android.R;

import java.util.List;

/**
 * Wrapper class for Markers representing multiple hotels
 */
public final class HotelMultipleMarker implements MapPip {

    /**
     * Null until addMarkerToMap runs; each call stores the marker it just added.
     */
    public Marker mMarker;
    public GoogleMap mMap;
    public final List<HotelV4> mHotelList;

    public HotelMultipleMarker(GoogleMap map, List<HotelV4> hotelList) {
        mHotelList = hotelList;
        mMap = map;
    }

    /**
     * Needs a non-empty list, because get(0) throws on an empty one.
     */
    private MarkerOptions getOptions(List<HotelV4> hotelList) {
        BitmapDescriptor iconSprite;
        iconSprite = BitmapDescriptorFactory
                .fromResource(R.drawable.pip_hotel_marker_multiple);

        LatLng markerPosition;
        markerPosition = hotelList.get(0).getBaseHotel().getHexCoordinate();

        MarkerOptions options = new MarkerOptions()
                .position(markerPosition)
                .icon(iconSprite);

        return options;
    }

    public void addMarkerToMap() {
        this.mMarker = this.mMap.addMarker(this.getOptions(this.mHotelList));
    }

    public List<HotelV4> getHotels() {
        return this.mHotelList;
    }

    @Override
    public LatLng getLocation() {
        // Returns null only when the list is null; an empty list throws.
        return this.mHotelList != null ? this.mHotelList.get(0).getBaseHotel().getHexCoordinate() : null;
    }

    public Marker getMarker() {
        return this.mMarker;
    }

}
