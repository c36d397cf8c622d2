/*
 * Receives recent suggestions. A null or empty list changes nothing; otherwise the items go into
 * the fragment's favorites adapter and the merged list is made visible.
 */
package app.discover.departure;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.common.callback.ValueConsumer;

import java.util.List;

public class RecentSearchesLoadedListener implements ValueConsumer<List<AutocorrectAdapter.Suggestion>> {
  public final AirportSearchOwner fragment;

  public RecentSearchesLoadedListener(AirportSearchOwner fragment) { this.fragment = fragment; }


  @Override public void accept(List<AutocorrectAdapter.Suggestion> observable) {
    boolean storiesAvailable = observable != null && observable.size() > 0;
    if (storiesAvailable) {
      AirportSearchOwner.getFavoritesAdapter(fragment).setItems(observable);
      AirportSearchOwner.applyListVisible(fragment, true);
    }
  }
}
