package app.discover.listeners;

import android.view.View;

/**
 * Click listener that clicks the navigation button when the scrim is clicked.
 */
public class SearchScrimClickListener implements View.OnClickListener {
  public final DiscoverSearchFragment presenter;

  public SearchScrimClickListener(DiscoverSearchFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View view) {
    // Scrim clicks reuse the navigation click path, including its delayed back press.
    DiscoverSearchFragment.getNavigationView(presenter).performClick();
  }
}
