/*
 * Hides the status view when an animation ends; all other animator callbacks fall through to
 * AnimatorAdapter's handling.
 */
package app.discover.listeners;

import android.animation.Animator;

import com.seltedex.android.discover.views.DiscoverStatusView;

import app.util.AnimatorAdapter;

/**
 * Listener to listen for animation callbacks from the view animations.
 */
public class DiscoverStatusAnimationListener extends AnimatorAdapter {
  public final DiscoverStatusView statusView;

  public DiscoverStatusAnimationListener(DiscoverStatusView view) {
    super();
    this.statusView = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    statusView.hide();
  }
}
