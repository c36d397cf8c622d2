package app.discover.departure;

import android.text.Editable;

import app.util.TextWatcherAdapter;
import com.seltedex.android.discover.views.home.HomeLocationCaptureDialogView;

public class AirportTextWatcher extends TextWatcherAdapter {
  public final HomeLocationCaptureDialogView captureView;

  public AirportTextWatcher(HomeLocationCaptureDialogView captureView) {
    this.captureView = captureView;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Negative actions show only while text is present. Clearing the text also clears the search
    // and hides the list.
    HomeLocationCaptureDialogView.showNegativeActions(captureView, editable.length() != 0);

    if (editable.length() == 0) {
      captureView.viewModel.clearSearch();
      captureView.viewModel.setListVisible(false);
    } else {
      captureView.viewModel.setListVisible(true);
    }
  }
}
