/*
 * Passes the full search text to the adapter's Filter after every edit, so the result list narrows
 * as the user types.
 */
package app.discover.listeners;

import android.text.Editable;

import app.util.TextWatcherAdapter;

/**
 * Filters the search adapter as the text changes.
 */
public class SearchTextWatcher extends TextWatcherAdapter {
  public final DiscoverSearchFragment presenter;

  public SearchTextWatcher(DiscoverSearchFragment presenter) {
    super();
    this.presenter = presenter;
  }

  @Override
  public void afterTextChanged(Editable s) {
    String item = s.toString();
    // The adapter must be set, and Android's Filter does the filtering on a worker thread.
    DiscoverSearchFragment.getAdapter(presenter).getFilter().filter(item);
  }
}
