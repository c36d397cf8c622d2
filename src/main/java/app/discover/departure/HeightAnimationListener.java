/*
 * Animator update handler that sets the fragment's where-to container height to each animated int
 * value.
 */
package app.discover.departure;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

public class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final DiscoverHomeFragment controller;

    public HeightAnimationListener(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controller.whereToContainer.getLayoutParams();
        params.height = (int) animation.getAnimatedValue();
        // Re-setting the params is what makes the view lay out again; changing the height field
        // alone would not be applied.
        controller.whereToContainer.setLayoutParams(params);
    }
}
