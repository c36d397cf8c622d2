package app.discover.presenter;

import com.seltedex.android.discover.datatypes.themes.Theme;

import app.discover.adapter.AutocorrectAdapter.Suggestion;
import app.discover.model.DealData;
import app.discover.common.callback.ValueConsumer;

import java.util.List;

/**
 * Contract for the discover theme view
 */
public interface ThemeView extends LifecycleView {

  /**
   * Fetches the current theme.
   *
   * @param callback after the theme is returned
   */
  void fetchTheme(ValueConsumer<Theme> callback);

  /**
   * Fetches the data related to the current deals.
   *
   * @param callback to process the deal data asynchronously
   */
  void fetchDealData(ValueConsumer<DealData> callback);

  /**
   * Fetches the searched items of the current theme.
   *
   * @param consumer after the new themed items are set
   */
  void fetchItems(ValueConsumer<List<Suggestion>> consumer);

  /**
   * Fetches the favorite items saved to the presenter.
   *
   * @param consumer after the favorites are returned
   */
  void fetchFavoriteItems(ValueConsumer<List<Suggestion>> consumer);

  /**
   * Fetches the recent searched items saved to the presenter.
   *
   * @param consumer after the recents are returned
   */
  void fetchRecentItems(ValueConsumer<List<Suggestion>> consumer);

  /** Sets the data in the presenter */
  void setItems(List<Suggestion> items);

  /**
   * Add the item to the recently viewed items in the view.
   *
   * @param suggestion being saved by the view
   */
  void addItem(Suggestion suggestion);
}
