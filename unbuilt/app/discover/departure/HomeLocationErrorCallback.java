package app.discover.departure;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.discover.datatypes.HomeAirport;
import com.seltedex.android.discover.views.home.HomeLocationCaptureDialogView;

public class HomeLocationErrorCallback implements ValueConsumer<HomeAirport> {
  public final HomeLocationCaptureDialogView captureView;

  public HomeLocationErrorCallback(HomeLocationCaptureDialogView captureView) {
    this.captureView = captureView;
  }

  @Override
  public void accept(HomeAirport value) {
    // Shows the received airport and passes along whether the view model already has an airport
    // set.
    HomeLocationCaptureDialogView.showAirport(captureView, value, captureView.viewModel.isAirportSet());
  }
}
