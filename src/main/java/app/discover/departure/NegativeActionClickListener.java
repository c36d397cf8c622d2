/*
 * Handles the capture dialog's negative action. It logs the discover_location_airportskip event
 * and then puts the view model into its loading state, the same call the positive action makes.
 */
package app.discover.departure;

import android.view.View;

import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.discover.views.home.HomeLocationCaptureDialogView;

public class NegativeActionClickListener implements View.OnClickListener {

  public final HomeLocationCaptureDialogView captureView;

  public NegativeActionClickListener(HomeLocationCaptureDialogView captureView) {
    this.captureView = captureView;
  }

  @Override
  public void onClick(View view) {
    AnalyticsHelper.Companion.trackEvent("discover_location_airportskip");
    captureView.viewModel.showLoading();
  }
}
