/*
 * Keeps hotels whose location lies inside a map bounds box; without bounds every hotel passes.
 */
package com.seltedex.android.hotels.data.filters;

import com.google.android.gms.maps.model.LatLngBounds;
import com.seltedex.android.hotels.data.BaseHotel;

import app.util.ItemPredicate;

public class LocationFilter implements ItemPredicate<BaseHotel> {
    public LatLngBounds mBounds;

    public LocationFilter() {
        super();
        clear();
    }

    public void clear() {
        setBounds(null);
    }

    public boolean isActiveFilter() {
        return mBounds != null;
    }

    public void setBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }

    @Override
    public boolean passes(BaseHotel hotel) {
        // Null bounds pass everything; otherwise the hotel's coordinate must fall inside the box.
        return mBounds == null || mBounds.contains(hotel.getLocation());
    }
}
