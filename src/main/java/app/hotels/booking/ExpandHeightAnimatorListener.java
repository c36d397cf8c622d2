package app.hotels.booking;

import android.animation.ValueAnimator;

import com.seltedex.android.hotels.ui.HotelResultsFragment;

/**
 * Shrinks the map card's height as the animation runs.
 */
public class ExpandHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

  public final HotelResultsFragment resultsFragment;
  public int initialHeight;

  public ExpandHeightAnimatorListener(HotelResultsFragment fragment) {
    this.resultsFragment = fragment;
    // -1 marks that no height has been captured yet.
    initialHeight = -1;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // If this is the first update of the animation, init some things.
    if (initialHeight == -1) {
      // The height is captured on the first frame so every later frame scales from the starting
      // size.
      initialHeight = HotelResultsFragment.getMapCardView(resultsFragment).getHeight();
    }

    float animatorValue = (Float) animation.getAnimatedValue();
    HotelResultsFragment.getMapCardView(resultsFragment).getLayoutParams().height =
        (int) (initialHeight * (1 - animatorValue));
    HotelResultsFragment.getMapCardView(resultsFragment).requestLayout();
  }
}
