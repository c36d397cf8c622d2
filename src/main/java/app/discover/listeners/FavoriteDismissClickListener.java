/*
 * On any click, dismisses the heart view's favorite dialog. When getDialog returns null the click
 * does nothing, so a click with no dialog open is harmless.
 */
package app.discover.listeners;

import android.view.View;

import com.seltedex.android.discover.views.DiscoverFavoriteHeartView;

/**
 * Dismisses the favorite dialog, if it is shown.
 */
public class FavoriteDismissClickListener implements View.OnClickListener {
  public final DiscoverFavoriteHeartView heartView;

  public FavoriteDismissClickListener(DiscoverFavoriteHeartView heartView) {
    this.heartView = heartView;
  }

  @Override
  public void onClick(View view) {
    if (DiscoverFavoriteHeartView.getDialog(heartView) != null) {
      DiscoverFavoriteHeartView.getDialog(heartView).dismiss();
    }
  }
}
