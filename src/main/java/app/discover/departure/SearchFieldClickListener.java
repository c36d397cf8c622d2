/*
 * When the search field is tapped, posts ResetSearchFieldRunnable on that view to run 200 ms later
 * instead of resetting at once.
 */
package app.discover.departure;

import android.view.View;

public class SearchFieldClickListener implements View.OnClickListener {
  public final ChangeAirportFragment captureView;

  public SearchFieldClickListener(ChangeAirportFragment captureView) {
    this.captureView = captureView;
  }

  @Override
  public void onClick(View view) {
    view.postDelayed(new ResetSearchFieldRunnable(this), 200);
  }
}
