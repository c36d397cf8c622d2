package app.discover.listeners;

import android.view.View;

import com.seltedex.android.util.AndroidUtils;

/**
 * Shows the keyboard for the search view when it gains focus and hides it when the focus is lost.
 */
public class SearchEditFocusListener implements View.OnFocusChangeListener {
  public final DiscoverSearchFragment presenter;

  public SearchEditFocusListener(DiscoverSearchFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      // Targets the fragment's search view rather than the view whose focus changed.
      AndroidUtils.showKeyboard(DiscoverSearchFragment.getSearchView(presenter));
    } else {
      AndroidUtils.hideKeyboard(DiscoverSearchFragment.getSearchView(presenter));
    }
  }
}
