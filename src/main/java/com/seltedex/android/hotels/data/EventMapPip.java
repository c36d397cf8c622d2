/*
 * Puts one marker on a Google map for a date-range event and switches its icon between two
 * drawables as it is selected or deselected. The marker is created in the constructor, and
 * setSelected keeps the flag and the icon in step.
 */
package com.seltedex.android.hotels.data;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltedex.android.R;

import calendar.picker.DateRangeInfo;

/**
 * A custom GMaps map marker for a single event.
 *
 */
public class EventMapPip implements MapPip {

    public final BitmapDescriptor mEventPipUnselectedBitmap =
        BitmapDescriptorFactory.fromResource(R.drawable.pip_event_inactive);
    public final BitmapDescriptor mEventPipSelectedBitmap =
        BitmapDescriptorFactory.fromResource(R.drawable.pip_event_active);

    public final Marker mMarker;
    public final DateRangeInfo mEvent;
    public boolean mSelected = false;

    /**
     * Field initializers run before this body, so both bitmaps exist here; mSelected is still
     * false, so the marker starts with the inactive icon.
     */
    public EventMapPip(final GoogleMap map, final DateRangeInfo event) {
        mMarker = map.addMarker(new MarkerOptions().position(event.getLocation()).icon(
                getEventPipBitmap()));

        mEvent = event;
    }

    public DateRangeInfo getEvent() {
        return mEvent;
    }

    public BitmapDescriptor getEventPipBitmap() {
        return mSelected
            ? mEventPipSelectedBitmap
            : mEventPipUnselectedBitmap;
    }

    public LatLng getLocation() {
        return mEvent.getLocation();
    }

    public Marker getMarker() {
        return mMarker;
    }

    /**
     * The flag must be set first, because getEventPipBitmap reads it to pick the icon.
     */
    public void setSelected(final boolean selected) {
        mSelected = selected;

        mMarker.setIcon(getEventPipBitmap());
    }
}
