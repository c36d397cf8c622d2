package app.discover.departure;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.Constants$NetworkStatus;
import com.seltedex.android.discover.datatypes.DepartureAirport;

import app.discover.model.response.DiscoverResponse;

/**
 * Callbacks for the discover home screen: dialog, location, network status and response display.
 */
public interface DiscoverHomeCallbacks {
  void dismissDialog();
  void initialize();
  void requestLocationUpdate();
  BaseActivity getHostActivity();
  void showDepartureAirport(DepartureAirport airport);
  void showNetworkStatus(Constants$NetworkStatus status);
  void showLocationData(DiscoverResponse response);
}
