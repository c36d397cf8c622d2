/*
 * Flips the heart on click, using the clicked view's tag as the current state. It either selects
 * the heart or only changes its visibility, depending on the login check.
 */
package app.discover.listeners;

import android.view.View;

import com.seltedex.android.R;
import com.seltedex.android.discover.views.DiscoverFavoriteHeartView;
import com.seltedex.android.util.AndroidUtils;

/**
 * Toggles the favorite heart when it is clicked.
 */
public class FavoriteHeartClickListener implements View.OnClickListener {
  public final DiscoverFavoriteHeartView heartView;

  public FavoriteHeartClickListener(DiscoverFavoriteHeartView heartView) {
    this.heartView = heartView;
  }

  @Override
  public void onClick(View view) {
    Boolean value = (Boolean) view.getTag();
    // A null or false tag gives true and a true tag gives false, so an untagged heart becomes
    // favorited on its first click.
    boolean shouldHeart = value == null || !value;
    if (AndroidUtils.ensureLoggedIn(heartView.getContext(), R.string.discover_favorite_destination)) {
      heartView.favoriteController.setHeartSelected(shouldHeart);
    } else {
      heartView.favoriteController.setHeartVisible(shouldHeart);
    }
  }
}
