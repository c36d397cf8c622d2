/*
 * Applies each favorite state the model reports to the heart view, and on a favorited state also
 * opens the favorite dialog with the destination name.
 */
package app.discover.listeners;

import com.seltedex.android.discover.views.DiscoverFavoriteHeartView;

import app.discover.common.callback.ValueConsumer;

/**
 * Receives callbacks when the favorite state of the presenter changes.
 */
public class FavoriteHeartCallback implements ValueConsumer<Boolean> {
  public final DiscoverFavoriteHeartView heartView;

  public FavoriteHeartCallback(DiscoverFavoriteHeartView heartView) {
    this.heartView = heartView;
  }

  @Override
  public void accept(Boolean state) {
    DiscoverFavoriteHeartView.setFavoriteState(heartView, state);

    // The dialog opens on every true state until the heart view reports it as seen. A false state
    // never opens it.
    if (state && !DiscoverFavoriteHeartView.isDialogSeen(heartView)) {
      heartView.showFavoriteDialog(heartView.favoriteController.getDestinationName());
    }
  }
}
