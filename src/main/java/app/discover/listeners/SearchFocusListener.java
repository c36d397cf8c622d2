package app.discover.listeners;

import android.view.View;

import com.seltedex.android.util.AndroidUtils;

/**
 * Shows the keyboard when the view gains focus and hides it when the focus is lost.
 */
public class SearchFocusListener implements View.OnFocusChangeListener {
  public final DiscoverSearchFragment presenter;

  public SearchFocusListener(DiscoverSearchFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      // Keyboard visibility follows the focus of the view itself.
      AndroidUtils.showKeyboard(view);
    } else {
      AndroidUtils.hideKeyboard(view);
    }
  }
}
