/*
 * Animator update handler that sets equal left and right margins on the where-to container from
 * each animated value.
 */
package app.discover.departure;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

public class MarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final DiscoverHomeFragment controller;
    public final RelativeLayout.LayoutParams layoutParams;

    public MarginAnimationListener(DiscoverHomeFragment discoverFragment, RelativeLayout.LayoutParams layoutParams) {
        this.controller = discoverFragment;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int margin = (int) animation.getAnimatedValue();
        // Top and bottom margins are kept; a value of 24 gives left 24 and right 24. The shared
        // params object is changed in place and reapplied each frame.
        layoutParams.setMargins(margin, layoutParams.topMargin,margin, layoutParams.bottomMargin);
        controller.whereToContainer.setLayoutParams(layoutParams);
    }
}
