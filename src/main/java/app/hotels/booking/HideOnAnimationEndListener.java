/*
 * Once the animation it is attached to ends, sets the results fragment's map card to GONE, so the
 * card is no longer drawn and takes no layout space.
 */
package app.hotels.booking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.seltedex.android.hotels.ui.HotelResultsFragment;

/**
 * Hides the map card when the animation ends.
 */
public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
  public final HotelResultsFragment resultsFragment;

  public HideOnAnimationEndListener(HotelResultsFragment fragment) {
    this.resultsFragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    HotelResultsFragment.getMapCardView(resultsFragment).setVisibility(View.GONE);
  }
}
