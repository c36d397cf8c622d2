/*
 * Keeps hotels within a chosen radius of a point of interest. The filter needs both a typed
 * location and a resolved coordinate to be active; setting new input drops the old coordinate, so
 * callers must resolve and store the point with setPOILatLgn after setLocationInput. The radius is
 * measured in the current distance unit.
 */
package com.seltedex.android.hotels.data.filters;

import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.Constants.DistanceUnit;
import com.seltedex.android.hotels.data.BaseHotel;

import com.google.common.base.Strings;

import app.util.DistanceUtils;
import app.util.ItemPredicate;

public class DistanceFromPOIFilter implements ItemPredicate<BaseHotel> {
    public String mLocationInput = "";
    public LatLng mLatLngOfPOI; // POI - point of interest
    public int mDistanceRadius;
    /**
     * The unit is not reset by clear(), so it survives a filter reset.
     */
    public DistanceUnit mDistanceUnit = DistanceUnit.MI;

    public DistanceFromPOIFilter() {
        super();
        clear();
    }

    public void clear() {
        mLocationInput = "";
        mLatLngOfPOI = null;
        // Radius returns to 1 unit on each reset.
        mDistanceRadius = 1;
    }

    public int getDistanceRadius() {
        return mDistanceRadius;
    }

    public DistanceUnit getDistanceUnit() {
        return mDistanceUnit;
    }

    public String getLocationInput() {
        return mLocationInput;
    }

    public LatLng getPOILatLng() {
        return mLatLngOfPOI;
    }

    /**
     * Until setPOILatLgn supplies a coordinate for the current input, the filter stays off and
     * passes everything.
     */
    public boolean isActiveFilter() {
        return mLatLngOfPOI != null && !Strings.isNullOrEmpty(mLocationInput);
    }

    public void setDistanceRadius(int distance) {
        mDistanceRadius = distance;
    }

    public void setDistanceUnit(DistanceUnit distanceUnit) {
        mDistanceUnit = distanceUnit;
    }

    // Setting a new location input resets the point of interest
    public void setLocationInput(String input) {
        mLocationInput = input;
        mLatLngOfPOI = null;
    }

    public void setPOILatLgn(LatLng latLng) {
        mLatLngOfPOI = latLng;
    }

    @Override
    public boolean passes(BaseHotel hotel) {
        if (!isActiveFilter()) {
            return true;
        }

        LatLng hotelLatLng = hotel.getLocation();
        // The distance comes out in the unit named by mDistanceUnit, so it can be compared
        // directly with the radius.
        double distance = DistanceUtils.distanceBetween(
                mDistanceUnit.getLocaleUnit(),
                mLatLngOfPOI.latitude,
                mLatLngOfPOI.longitude,
                hotelLatLng.latitude,
                hotelLatLng.longitude);
        // Inclusive bound: with radius 1 mile, a hotel at 1.0 miles passes and one at 1.2 fails.
        return distance <= mDistanceRadius;
    }
}
