/*
 * Puts ChangeAirportFragment into search mode by marking it searching, enabling the presenter's
 * search and hiding the home airport container. It then refills the search field with the
 * presenter's current query, moves the cursor to its end and sets the home-airport hint.
 */
package app.discover.departure;

import android.view.View;

import com.seltedex.android.R;

public class ResetSearchFieldRunnable implements Runnable {
  public final SearchFieldClickListener clickListener;

  public ResetSearchFieldRunnable(SearchFieldClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void run() {
    ChangeAirportFragment.setSearching(clickListener.captureView, true);
    ChangeAirportFragment.getPresenter(clickListener.captureView).setSearchEnabled(true);
    ChangeAirportFragment.getHomeAirportSelectionContainer(clickListener.captureView).setVisibility(View.GONE);

    String airport = ChangeAirportFragment.getPresenter(clickListener.captureView).getQuery();
    clickListener.captureView.getSearchEditText().setText(airport);
    // The query must be non-null for length(). For a query of "Paris", the cursor goes to index 5.
    clickListener.captureView.getSearchEditText().setSelection(airport.length());
    clickListener.captureView.getSearchEditText().setHint(R.string.discover_home_airport_hint);
  }
}
