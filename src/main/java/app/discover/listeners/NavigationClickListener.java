package app.discover.listeners;

import android.view.View;

/**
 * Click listener to simulate a back press after a short delay.
 */
public class NavigationClickListener implements View.OnClickListener {
  public final DiscoverSearchFragment presenter;

  public NavigationClickListener(DiscoverSearchFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View view) {
    // The 200 ms delay lets the click feedback show before the back press.
    DiscoverSearchFragment.getNavigationView(presenter)
        .postDelayed(new ClearNavigationRunnable(this), 200);
  }
}
