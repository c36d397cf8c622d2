// Stand-in for the Google Maps API v1 add-on (com.google.android.maps, maps.jar, not served): moves and zooms a MapView.
package com.google.android.maps;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public int setZoom(int zoomLevel) {
        return mapView.setZoom(zoomLevel);
    }

    public void setCenter(GeoPoint point) {
        mapView.setCenter(point);
    }

    public void animateTo(GeoPoint point) {
        mapView.setCenter(point);
    }

    /** Centres the map on {@code point}, then runs {@code whenDone} on the main thread. */
    public void animateTo(GeoPoint point, Runnable whenDone) {
        mapView.setCenter(point);
        if (whenDone != null) {
            mapView.post(whenDone);
        }
    }
}
