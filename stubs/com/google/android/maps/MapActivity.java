// Stand-in for the Google Maps API v1 add-on (com.google.android.maps, maps.jar, not served): the activity that hosts a MapView.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    /** Whether the activity shows route information (the terms of the v1 API ask each map screen). */
    protected abstract boolean isRouteDisplayed();
}
