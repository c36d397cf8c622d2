package com.seltedex.android.hotels.data;

import com.google.android.gms.maps.model.LatLng;

/**
 * Anything that can be placed on a map by its coordinates.
 */
public interface MapPip {
	/**
	 * Returns the location of the pip.
	 */
	public LatLng getLocation();
}
