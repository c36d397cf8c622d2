/*
 * Hides the keyboard of the fragment's search field whenever the search results are touched.
 */
package app.discover.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.seltedex.android.util.AndroidUtils;

/**
 * Hides the keyboard when the search results are touched.
 */
public class SearchTouchListener implements View.OnTouchListener {
  public final DiscoverSearchFragment presenter;

  public SearchTouchListener(DiscoverSearchFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    AndroidUtils.hideKeyboard(presenter.getSearchEditText());
    // Returning false leaves the event unconsumed, so scrolling and item clicks still work.
    return false;
  }
}
