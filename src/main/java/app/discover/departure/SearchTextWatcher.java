/*
 * Switches ChangeAirportFragment between its empty-field state and its filtering state on each
 * text change. Empty text hides the keyboard, refreshes the airport adapter and shows the home
 * airport container unless a search is in progress. Non-empty text hides that container and
 * filters the airport adapter by the text in lowercase.
 */
package app.discover.departure;

import android.text.Editable;
import android.view.View;

import app.util.TextWatcherAdapter;

public class SearchTextWatcher extends TextWatcherAdapter {
  public final ChangeAirportFragment captureView;

  public SearchTextWatcher(ChangeAirportFragment captureView) {
    this.captureView = captureView;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    if (editable.length() == 0) {
      ChangeAirportFragment.getPresenter(captureView).hideKeyboard();
      ChangeAirportFragment.getAirportAdapter(captureView).notifyDataSetChanged();
      ChangeAirportFragment.getHomeAirportSelectionContainer(captureView).setVisibility(!ChangeAirportFragment.isSearching(captureView) ? View.VISIBLE : View.GONE);
    } else {
      ChangeAirportFragment.getHomeAirportSelectionContainer(captureView).setVisibility(View.GONE);
      // Example: typing "LON" filters with "lon". toLowerCase uses the default locale.
      ChangeAirportFragment.getAirportAdapter(captureView).getFilter().filter(editable.toString().toLowerCase());
    }

    // The nearby label shows only while the field is empty.
    ChangeAirportFragment.getNearbyTextView(captureView).setVisibility(editable.length() == 0 ? View.VISIBLE : View.GONE);
    // With text, nearby airports are hidden. When the text is empty, the saved visibility
    // state is restored.
    captureView.setNearbyVisibility(editable.length() == 0 ? ChangeAirportFragment.getVisibilityState(captureView) : View.GONE);
  }
}
