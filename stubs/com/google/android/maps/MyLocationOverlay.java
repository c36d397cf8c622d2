// Stand-in for the Google Maps API v1 add-on (com.google.android.maps, maps.jar, not served): the overlay that follows the device's location (from the platform LocationManager) and
// runs the first-fix tasks once a location is known.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay {
    private final LocationManager locationManager;
    private final MapView mapView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> firstFixTasks = new ArrayList<>();
    private Location lastFix;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public MyLocationOverlay(Context context, MapView mapView) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.mapView = mapView;
    }

    /** Starts following the location; false when no provider may be used. */
    public synchronized boolean enableMyLocation() {
        if (locationManager == null) {
            return false;
        }
        boolean any = false;
        for (String provider : locationManager.getProviders(true)) {
            try {
                locationManager.requestLocationUpdates(provider, 10000L, 10f, listener, Looper.getMainLooper());
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (lastFix == null || known.getTime() > lastFix.getTime())) {
                    onFix(known);
                }
                any = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // this provider may not be used
            }
        }
        return any;
    }

    public synchronized void disableMyLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    public synchronized GeoPoint getMyLocation() {
        if (lastFix == null) {
            return null;
        }
        return new GeoPoint((int) Math.round(lastFix.getLatitude() * 1e6), (int) Math.round(lastFix.getLongitude() * 1e6));
    }

    /** Runs {@code task} at the first fix, or at once (on the main thread) when there is one already. */
    public synchronized boolean runOnFirstFix(Runnable task) {
        if (lastFix != null) {
            main.post(task);
            return true;
        }
        firstFixTasks.add(task);
        return false;
    }

    private void onFix(Location location) {
        List<Runnable> tasks;
        synchronized (this) {
            lastFix = location;
            tasks = new ArrayList<>(firstFixTasks);
            firstFixTasks.clear();
        }
        for (Runnable task : tasks) {
            main.post(task);
        }
        mapView.postInvalidate();
    }
}
