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
    // The positive action shows only while text is present. Clearing the text also clears the search
    // and hides the list.
    captureView.setPositiveActionVisible(editable.length() != 0);

    if (editable.length() == 0) {
      captureView.viewModel.clearSearch();
      captureView.viewModel.setSearchEnabled(false);
    } else {
      captureView.viewModel.setSearchEnabled(true);
    }
  }
}
