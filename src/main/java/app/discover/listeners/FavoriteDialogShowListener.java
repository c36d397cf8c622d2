/*
 * When the favorite dialog is shown, calls markDialogSeen on the heart view that was given at
 * construction, the same view that FavoriteHeartCallback asks isDialogSeen.
 */
package app.discover.listeners;

import android.content.DialogInterface;

import com.seltedex.android.discover.views.DiscoverFavoriteHeartView;

/**
 * Listener object to receive callbacks when the dialog is shown.
 */
public class FavoriteDialogShowListener implements DialogInterface.OnShowListener {
  public final DiscoverFavoriteHeartView heartView;

  public FavoriteDialogShowListener(DiscoverFavoriteHeartView heartView) {
    this.heartView = heartView;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    heartView.markDialogSeen();
  }
}
