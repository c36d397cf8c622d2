/*
 * Ignores the list it receives and only tells the capture view's view model to refresh. Any
 * delivery, empty or not, triggers the same refresh.
 */
package app.discover.departure;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.discover.views.home.HomeLocationCaptureDialogView;

import java.util.List;

public class HomeLocationStatusCallback implements ValueConsumer<List<AutocorrectAdapter.Suggestion>> {
  public final HomeLocationCaptureDialogView captureView;

  public HomeLocationStatusCallback(HomeLocationCaptureDialogView captureView) {
    this.captureView = captureView;
  }

  @Override
  public void accept(List<AutocorrectAdapter.Suggestion> value) {
    captureView.viewModel.refreshData();
  }
}
