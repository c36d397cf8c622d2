// Stand-in for GMS 4.x's LocationClient (removed from Google Play services after 4.x; the served
// play-services-location 17 has FusedLocationProviderClient instead): location updates for a
// LocationRequest, taken from the platform LocationManager. It needs no service, so connect
// succeeds at once.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

public class LocationClient implements GooglePlayServicesClient {
    private final LocationManager locationManager;
    private final ConnectionCallbacks connectionCallbacks;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
    private boolean connected;

    public LocationClient(Context context, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.connectionCallbacks = connectionCallbacks;
    }

    @Override
    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    connectionCallbacks.onConnected(null);
                }
            }
        });
    }

    @Override
    public void disconnect() {
        for (android.location.LocationListener platform : listeners.values()) {
            locationManager.removeUpdates(platform);
        }
        listeners.clear();
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /** Sends the listener each fix from the providers this app may use, at the request's interval. */
    public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        if (!connected) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        removeLocationUpdates(listener);
        android.location.LocationListener platform = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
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
        listeners.put(listener, platform);
        for (String provider : locationManager.getProviders(true)) {
            try {
                locationManager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), platform, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // this provider may not be used
            }
        }
    }

    public void removeLocationUpdates(LocationListener listener) {
        android.location.LocationListener platform = listeners.remove(listener);
        if (platform != null) {
            locationManager.removeUpdates(platform);
        }
    }
}
