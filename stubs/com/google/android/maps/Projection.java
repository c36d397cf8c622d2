// Stand-in for the Google Maps API v1 add-on (com.google.android.maps, maps.jar, not served): converts between map points and the MapView's pixels (Web Mercator, 256-pixel tiles).
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    public Point toPixels(GeoPoint in, Point out) {
        if (out == null) {
            out = new Point();
        }
        GeoPoint center = mapView.getMapCenter();
        double scale = worldSize(mapView.getZoomLevel());
        out.x = (int) Math.round((worldX(in) - worldX(center)) * scale + mapView.getWidth() / 2.0);
        out.y = (int) Math.round((worldY(in) - worldY(center)) * scale + mapView.getHeight() / 2.0);
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        GeoPoint center = mapView.getMapCenter();
        double scale = worldSize(mapView.getZoomLevel());
        double wx = worldX(center) + (x - mapView.getWidth() / 2.0) / scale;
        double wy = worldY(center) + (y - mapView.getHeight() / 2.0) / scale;
        double lon = wx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
    }

    private static double worldSize(int zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double worldX(GeoPoint p) {
        return (p.getLongitudeE6() / 1e6 + 180.0) / 360.0;
    }

    private static double worldY(GeoPoint p) {
        double sin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1e6));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
