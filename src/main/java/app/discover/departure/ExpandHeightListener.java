/*
 * Animator update handler that copies each animated value into the height of the fragment's
 * where-to container.
 */
package app.discover.departure;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

public class ExpandHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final DiscoverHomeFragment controller;

    public ExpandHeightListener(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controller.whereToContainer.getLayoutParams();
        // The animator must produce ints, since the value is cast through Integer; a float
        // animator would throw ClassCastException.
        params.height = (int) animation.getAnimatedValue();
        controller.whereToContainer.setLayoutParams(params);
    }
}
