package app.discover.presenter;

import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.HomeAirport;

import app.discover.adapter.AutocorrectAdapter.Suggestion;
import app.discover.common.callback.Action2;
import app.discover.common.callback.ValueConsumer;

import java.util.List;

/**
 * Contract for the discover destination view.
 */
public interface DestinationView extends LifecycleView {

  /**
   * Fetches the current home airport.
   *
   * @param callback after the airport is returned
   */
  void fetchHomeAirport(ValueConsumer<HomeAirport> callback);

  /**
   * Returns the home airport currently stored in the view.
   *
   * @return the currently loaded airport.
   */
  HomeAirport getHomeAirport();

  /**
   * Fetches the favorite state of this view.
   *
   * @param callback when the favorite state is retrieved.
   */
  void fetchFavoriteState(ValueConsumer<Boolean> callback);

  /**
   * Returns the saved state of the favorite.
   *
   * @return the saved state of the favorite.
   */
  boolean isFavorited();

  /** Hides the keyboard */
  void hideKeyboard();

  /**
   * Selects the given suggestion.
   *
   * @param result the selected suggestion
   */
  void selectSuggestion(Suggestion result);

  /**
   * Registers a listener for the departure airport.
   *
   * @param listener for the departure airport.
   */
  void addListing(ValueConsumer<DepartureAirport> listener);

  /**
   * Observes the destination signal.
   *
   * @param listener for the destination signal.
   */
  void observeSignal(Action2 listener);

  /** Refreshes the destination data in the view. */
  void refreshData();

  /**
   * Enables or disables the search box.
   *
   * @param enable true if the search should be enabled, false if it should be disabled.
   */
  void setSearchEnabled(boolean enable);

  /**
   * Sets the refreshing state for the view.
   *
   * @param refreshing if true, the destination content is refreshing.
   */
  void setRefreshing(boolean refreshing);

  /**
   * Checks if the listings are empty.
   *
   * @return true if the listings are empty
   */
  boolean isEmpty();

  /** Clears the current search. */
  void clearSearch();

  /** Shows the results page for destinations. */
  void showResults();

  /** Hides the results page for destinations. */
  void hideResults();

  /**
   * Fetches the list of listings.
   *
   * @param consumer for the returned listings
   */
  void fetchListings(ValueConsumer<List<Suggestion>> consumer);

  /**
   * Observes the loading state for the shown listings.
   *
   * @param consumer for when the loading states have changed. If true, the listings are loading.
   */
  void observeLoading(ValueConsumer<Boolean> consumer);

  /** Shows the view in the loading state */
  void showLoading();
}
