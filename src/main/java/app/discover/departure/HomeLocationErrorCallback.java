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
    // Shows the received airport; while the default airport stands in, the code is not written.
    captureView.applyAirport(value, captureView.viewModel.isEmpty());
  }
}
