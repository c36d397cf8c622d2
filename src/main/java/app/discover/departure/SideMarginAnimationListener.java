/*
 * Animator update handler that animates the where-to container's side margins, writing each int
 * value into the given layout params.
 */
package app.discover.departure;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

public class SideMarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final DiscoverHomeFragment controller;
    public final RelativeLayout.LayoutParams layoutParams;

    public SideMarginAnimationListener(DiscoverHomeFragment discoverFragment, RelativeLayout.LayoutParams layoutParams) {
        this.controller = discoverFragment;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int margin = (int) animation.getAnimatedValue();
        // Left and right both take the value while top and bottom stay; value 16 gives margins 16,
        // top, 16, bottom, reapplied to the container.
        layoutParams.setMargins(margin, layoutParams.topMargin,margin, layoutParams.bottomMargin);
        controller.whereToContainer.setLayoutParams(layoutParams);
    }
}
