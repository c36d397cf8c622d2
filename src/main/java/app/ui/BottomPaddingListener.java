/*
 * Animates a view's bottom padding while keeping its other three paddings as they were when this
 * listener was built.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class BottomPaddingListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;
    public final ValueAnimator animator;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;

    public BottomPaddingListener(View view, ValueAnimator animator) {
        this.view = view;
        this.animator = animator;
        this.paddingLeft = view.getPaddingLeft();
        this.paddingRight = view.getPaddingRight();
        this.paddingTop = view.getPaddingTop();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This reads the stored animator rather than the callback argument and casts its value to
        // Integer, so that animator must produce int values, as ValueAnimator.ofInt does.
        view.setPadding(paddingLeft, paddingTop, paddingRight, (Integer) animator.getAnimatedValue());
    }
}
