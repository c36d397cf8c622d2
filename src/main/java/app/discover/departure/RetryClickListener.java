/*
 * On click, only asks ChangeAirportFragment's presenter to hide the keyboard.
 */
package app.discover.departure;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
  public final ChangeAirportFragment captureView;

  public RetryClickListener(ChangeAirportFragment captureView) {
    this.captureView = captureView;
  }

  @Override
  public void onClick(View view) {
    ChangeAirportFragment.getPresenter(captureView).hideKeyboard();
  }
}
