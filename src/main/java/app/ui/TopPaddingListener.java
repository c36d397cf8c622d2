/*
 * Animates a view's top padding while keeping its left, right and bottom paddings as they were
 * when this listener was built.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class TopPaddingListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final ValueAnimator animator;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingBottom;

    public TopPaddingListener(View view, ValueAnimator animator) {
        this.view = view;
        this.animator = animator;
        this.paddingLeft = view.getPaddingLeft();
        this.paddingRight = view.getPaddingRight();
        this.paddingBottom = view.getPaddingBottom();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value comes from the stored animator rather than the callback argument and is cast
        // to Integer, so that animator must produce int values, for example through
        // ValueAnimator.ofInt.
        view.setPadding(paddingLeft, (Integer) animator.getAnimatedValue(), paddingRight, paddingBottom);
    }
}
