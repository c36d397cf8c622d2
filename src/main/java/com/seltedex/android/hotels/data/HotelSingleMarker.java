/*
 * Represents one hotel as a map marker whose icon depends on whether the hotel was selected when
 * the marker was added. The options are built from the hotel's base record, and the marker
 * reference is stored by addMarkerToMap.
 */
package com.seltedex.android.hotels.data;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltedex.android.R;

/**
 * Wrapper class for Markers representing a single hotel
 */
public final class HotelSingleMarker implements MapPip {

    public final HotelV4 mHotel;
    /**
     * Null until addMarkerToMap is called.
     */
    public Marker mMarker;
    public GoogleMap mMap;
    /**
     * Read only while building options, so changing it later does not restyle a marker already on
     * the map.
     */
    public boolean mIsSelected;

    public HotelSingleMarker(GoogleMap map, HotelV4 hotel, boolean selected) {
        mMap = map;
        mHotel = hotel;
        mIsSelected = selected;
    }

    private MarkerOptions getOptions(BaseHotel hotel) {
        BitmapDescriptor iconSprite;
        if (this.mIsSelected) {
            iconSprite = BitmapDescriptorFactory
                    .fromResource(R.drawable.pip_hotel_marker_single_selected);
        } else {
            iconSprite = BitmapDescriptorFactory
                    .fromResource(R.drawable.pip_hotel_marker_single);
        }

        MarkerOptions options = new MarkerOptions()
                .position(hotel.getHexCoordinate())
                .icon(iconSprite);

        return options;
    }

    public void addMarkerToMap() {
        mMarker = mMap.addMarker(getOptions(mHotel.getBaseHotel()));
    }

    public HotelV4 getHotel() {
        return mHotel;
    }

    @Override
    public LatLng getLocation() {
        // Uses the base hotel's location accessor, whereas the marker itself is positioned at the
        // hotel's hex coordinate; returns null when no hotel is held.
        return this.mHotel != null ? this.mHotel.getBaseHotel().getLocation() : null;
    }

    public Marker getMarker() {
        return mMarker;
    }
}
