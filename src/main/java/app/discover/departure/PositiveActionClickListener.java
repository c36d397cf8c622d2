/*
 * Handles the capture dialog's positive action. It logs discover_location_airportselected and puts
 * the view model into its loading state; only the logged event differs from
 * NegativeActionClickListener.
 */
package app.discover.departure;

import android.view.View;

import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.discover.views.home.HomeLocationCaptureDialogView;

public class PositiveActionClickListener implements View.OnClickListener {
  public final HomeLocationCaptureDialogView captureView;

  public PositiveActionClickListener(HomeLocationCaptureDialogView captureView) {
    this.captureView = captureView;
  }

  @Override
  public void onClick(View view) {
    AnalyticsHelper.Companion.trackEvent("discover_location_airportselected");
    captureView.viewModel.showLoading();
  }
}
