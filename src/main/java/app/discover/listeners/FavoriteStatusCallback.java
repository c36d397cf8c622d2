/*
 * Resyncs the heart view from the controller's isFavorite value each time the model's network
 * status becomes IDLE.
 */
package app.discover.listeners;

import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.discover.views.DiscoverFavoriteHeartView;

import app.discover.common.callback.ValueConsumer;

/**
 * Receives status events from the models.
 */
public class FavoriteStatusCallback implements ValueConsumer<NetworkStatus> {
  public final DiscoverFavoriteHeartView heartView;

  public FavoriteStatusCallback(DiscoverFavoriteHeartView heartView) {
    this.heartView = heartView;
  }

  @Override
  public void accept(NetworkStatus networkStatus) {
    // All other statuses are ignored, so the heart only changes once a request has settled.
    if (networkStatus == NetworkStatus.IDLE) {
      DiscoverFavoriteHeartView.setFavoriteState(heartView,
          heartView.favoriteController.isFavorite());
    }
  }
}
