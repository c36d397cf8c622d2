/*
 * Only a true value acts, clearing the capture view's permission description by passing false;
 * false leaves it as it is. A null value would throw when unboxed in the if.
 */
package app.discover.departure;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.discover.views.home.HomeLocationCaptureDialogView;

public class HomeLocationRetryCallback implements ValueConsumer<Boolean> {
  public final HomeLocationCaptureDialogView captureView;

  public HomeLocationRetryCallback(HomeLocationCaptureDialogView captureView) {
    this.captureView = captureView;
  }

  @Override
  public void accept(Boolean value) {
    if (value) {
      captureView.setPermissionDescription(false);
    }
  }
}
