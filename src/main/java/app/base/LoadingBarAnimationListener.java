/*
 * Keeps a loading bar animating in a loop: each time a run ends, the bar is moved back to startX
 * and the stored animation starts again.
 */
package app.base;

import android.view.animation.Animation;

import com.seltedex.android.ui.LoadingBarIndicatorView;

public class LoadingBarAnimationListener implements Animation.AnimationListener {
  public final LoadingBarIndicatorView view;
  public final float startX;
  public final Animation animation;

  public LoadingBarAnimationListener(
      LoadingBarIndicatorView view,
      float startX,
      Animation animation) {
    this.view = view;
    this.startX = startX;
    this.animation = animation;
  }

  @Override public void onAnimationEnd(Animation animation) {
    // Restarts the stored animation rather than the parameter; the position is reset first so
    // every pass starts from the same x.
    LoadingBarIndicatorView.getBarView(view).setX(startX);
    LoadingBarIndicatorView.getBarView(view).startAnimation(this.animation);
  }

  @Override public void onAnimationStart(Animation animation) {

  }

  @Override public void onAnimationRepeat(Animation animation) {

  }
}
