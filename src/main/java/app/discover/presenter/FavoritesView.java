package app.discover.presenter;

import com.seltedex.android.Constants.NetworkStatus;

import app.discover.airports.DestinationFavoriteViewModel.DestinationInfo;
import app.discover.common.callback.ValueConsumer;

/**
 * The contract for the fragment that allows users to favorite a destination from the discover
 * flow.
 */
public interface FavoritesView extends LifecycleView {

  /**
   * Set the destination info for the current view.
   *
   * @param option for the favorites view to update
   */
  void setOption(DestinationInfo option);

  /** Returns the current option of the view model. */
  DestinationInfo getOption();

  /**
   * Returns the favorite heart state (if selected is true, the heart is favorited)
   *
   * @return true if the heart is enabled
   */
  boolean isFavorite();

  /**
   * Returns the name of the current destination.
   *
   * @return the destination name
   */
  String getDestinationName();

  /** Sets whether the heart is visible. */
  void setHeartVisible(boolean visible);

  /**
   * Sets the view in the "favorite" state.
   *
   * @param favorite set to true if the heart should be favorited.
   */
  void setHeartSelected(boolean favorite);

  /**
   * Observes the favorite state reported to the model.
   *
   * @param consumer that receives the state of the favorite
   */
  void observeFavorite(ValueConsumer<Boolean> consumer);

  /**
   * Observes the network status reported to the model.
   *
   * @param consumer for the status from the model's request
   */
  void observeNetworkStatus(ValueConsumer<NetworkStatus> consumer);
}
