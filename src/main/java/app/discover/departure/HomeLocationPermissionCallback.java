/*
 * Logs the discover_location_timedout analytics event. Only when the view model holds no home
 * airport does it also hide the results; with a home airport set, the results stay.
 */
package app.discover.departure;

import app.analytics.events.AnalyticsHelper;
import app.discover.common.callback.Action2;
import com.seltedex.android.discover.views.home.HomeLocationCaptureDialogView;

public class HomeLocationPermissionCallback implements Action2 {
  public final HomeLocationCaptureDialogView captureView;

  public HomeLocationPermissionCallback(HomeLocationCaptureDialogView captureView) {
    this.captureView = captureView;
  }

  @Override
  public void onCall() {
    AnalyticsHelper.Companion.trackEvent("discover_location_timedout");

    if (captureView.viewModel.getHomeAirport() == null) {
      captureView.viewModel.hideResults();
    }
  }
}
