/*
 * Sets the view's minimum height to the animator's current value on every frame; that value must
 * be an Integer or the cast fails.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class MinHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public MinHeightListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setMinimumHeight((Integer) animation.getAnimatedValue());
    }
}
