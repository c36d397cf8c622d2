/*
 * Callbacks that a discover home screen provides: focus animation, setup, destination loading,
 * showing an airport, network status changes and loaded theme data, plus access to its host
 * activity.
 */
package app.discover.departure;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.Constants;
import com.seltedex.android.discover.datatypes.DepartureAirport;

import app.discover.model.response.DiscoverResponse;

public interface DiscoverHomeCallbacks {
  void animateWhereToFocus();
  void initialize();
  void showDestinationLoading();
  BaseActivity getBaseActivity();
  void showAirport(DepartureAirport airport);
  void onNetworkStatusChanged(Constants.NetworkStatus status);
  void onThemeDataLoaded(DiscoverResponse response);
}
