/*
 * Gets the device location through the Play services fused location API, with a ten-second
 * timeout. startLocating posts the timeout and connects only when location permission and location
 * services are on. onConnected then reports a cached fix at once or requests periodic updates. A
 * found fix, any update, or an early abort removes the pending timeout. If the timeout fires
 * first, TimeoutTask disconnects and calls onTimeout.
 */
package app.discover.common;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.discover.datatypes.ClientLocation;
import com.seltedex.android.util.AndroidUtils;

import app.permissions.PermissionUtils;

public class LocationProvider implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

  /**
   * onLocationFound is for a cached fix and onLocationUpdate for each live fix. onTimeout comes
   * when ten seconds pass with neither. onLocationUnavailable fires when the permission check
   * fails at start, and onError on a connection failure or suspension.
   */
  public interface Listener {
    void onLocationFound(ClientLocation location);
    void onLocationUpdate(ClientLocation location);
    void onTimeout();
    void onLocationUnavailable();
    void onError();
  }

  public GoogleApiClient client;
  public Listener listener;
  public LocationRequest request;

  /**
   * new Handler() binds to the constructing thread's Looper. The provider must therefore be
   * created on a thread that has one, such as the main thread.
   */
  public Handler handler = new Handler();
  /**
   * A single task instance lets removeCallbacks cancel exactly the timeout that was posted.
   */
  public Runnable timeoutTask = new TimeoutTask(this);


  public LocationProvider(Listener listener) {
    this.listener = listener;
    this.client = new GoogleApiClient.Builder(SeltedexApplication.instance)
      .addApi(LocationServices.API)
      .addConnectionCallbacks(this)
      .addOnConnectionFailedListener(this)
      .build();

    this.request = new LocationRequest();
    // Asks for updates every 10 s but accepts them as often as every 1 s. setInterval and
    // setFastestInterval change these values on the same request object.
    this.request.setInterval(10000).setFastestInterval(1000);
    this.request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
  }

  // Convenience for TimeoutTask to access the listener
  public static Listener getListener(LocationProvider obj) {
    return obj.listener;
  }

  public void disconnect() {
    // Updates are removed only on a connected client; a client still connecting is just
    // disconnected.
    if (client != null && (client.isConnected() || client.isConnecting())) {
      if (client.isConnected()) {
        LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
      }
      client.disconnect();
    }
  }

  public boolean hasLocationPermission() {
    // Requires both coarse and fine permissions, and AndroidUtils.isLocationEnabled must also
    // return true.
    return PermissionUtils.hasPermissions(SeltedexApplication.instance,
            new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION}) && AndroidUtils.isLocationEnabled();
  }

  // API CALLBACKS //

  @Override
  public void onConnected(Bundle bundle) {
    // Only read the location while location access is allowed
    if (!hasLocationPermission()) { return; }

    // Get the client's cached last location
    Location location = LocationServices.FusedLocationApi.getLastLocation(client);
    // A cached fix returns at once and cancels the pending timeout.
    if (location != null) {
      handler.removeCallbacks(timeoutTask);
      listener.onLocationFound(new ClientLocation(location));
    } else {
      // If that is unavailable, fire update requests and wait for LocationUpdate callback
      LocationServices.FusedLocationApi.requestLocationUpdates(client, this.request, this);
    }
  }

  @Override
  public void onLocationChanged(Location location) {
    // Each live fix cancels the timeout. Updates keep arriving until stopUpdates or disconnect is
    // called.
    handler.removeCallbacks(timeoutTask);
    listener.onLocationUpdate(new ClientLocation(location));
  }

  public void stopUpdates() {
    if (client != null && request != null) {
      if (client.isConnected()) {
        LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
      }
    }
  }

  public void startLocating() {
    // The timeout is posted before connecting, so connection time counts toward the ten seconds.
    // If the permission check fails in onConnected, that method returns silently and this timeout
    // later delivers onTimeout.
    handler.postDelayed(timeoutTask, 10000);
    if (hasLocationPermission()) {
      client.connect();
    } else {
      // Abort
      handler.removeCallbacks(timeoutTask);
      listener.onLocationUnavailable();
    }
  }



  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
    // Neither failure callback removes the pending timeout, so onTimeout can still follow onError.
    listener.onError();
  }

  @Override
  public void onConnectionSuspended(int i) {
    listener.onError();
  }

  /**
   * Mutates the shared request object that onConnected passes when it asks for updates.
   */
  public void setInterval(long milliseconds) {
    request.setInterval(milliseconds);
  }

  public void setFastestInterval(long milliseconds) {
    request.setFastestInterval(milliseconds);
  }
}
