/*
 * Base map fragment that listens to device location while it is resumed. onResume checks the
 * location permission, asks for the map asynchronously with this fragment as the ready callback,
 * and, if permission is granted, registers for GPS and network updates. onPause turns off the
 * map's my-location layer and unregisters. Each fix goes to the subclass through updateLocation,
 * and onMapReady is left for the subclass to implement.
 */
package app.hotels.booking;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.seltedex.android.Constants;

import app.permissions.PermissionRequest;

public abstract class LocationMapFragment extends SupportMapFragment implements LocationListener,
        OnMapReadyCallback {

    /**
     * Not assigned in this class; while it is null, onPause skips turning off the my-location
     * layer.
     */
    public GoogleMap map;
    /**
     * Re-read on every onResume, so a permission granted or revoked while paused takes effect on
     * the next resume.
     */
    public Boolean locationPermitted = false;

    @Override
    public void onLocationChanged(final Location location) {
        updateLocation(location);
    }

    @Override
    public void onStatusChanged(final String s, int i, final Bundle bundle) {
    }

    @Override
    public void onProviderDisabled(final String s) {
    }

    @Override
    public void onProviderEnabled(final String s) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            try {
                // Turning off the my-location layer throws SecurityException without the
                // permission; that case shows a short toast instead of crashing.
                map.setMyLocationEnabled(false);
            } catch (SecurityException ignored) {
                Toast.makeText(getActivity(), "Location permission not granted",Toast.LENGTH_SHORT).show();
            }
        }
        final LocationManager locationManager =
                (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // removeUpdates drops every registration for this listener, covering both providers
        // requested in onResume.
        if (locationManager != null) {
            // remove location listeners
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final PermissionRequest location = new PermissionRequest(Constants.Permissions.LOCATION,
                ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);

        locationPermitted = location.isGranted(getContext());

        getMapAsync(this);

        if (locationPermitted) {
            final LocationManager locationManager =
                    (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                try {
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        // Each enabled provider is asked for fixes at least 5000 ms and 10 m
                        // apart, and both feed the same onLocationChanged.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                5000, 10, this);
                    }
                    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                5000, 10, this);
                    }
                } catch (SecurityException ignored) {
                    Toast.makeText(getActivity(), "Location permission not granted",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public abstract void updateLocation(final Location location);
}
