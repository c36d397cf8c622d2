package app.discover.departure;

import android.animation.Animator;
import android.view.View;

import app.util.AnimatorAdapter;

/**
 * Resets the activity's toolbar as the animation starts and hides the container at the end.
 */
public class HideOnAnimationEndListener extends AnimatorAdapter {
    public final DiscoverHomeFragment controller;

    public HideOnAnimationEndListener(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        controller.activity.resetToolbarTitle();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE, not GONE, so the container still takes up its space in the layout.
        controller.whereToContainer.setVisibility(View.INVISIBLE);
    }
}
