/*
 * Sets a view's left and right margins to the same animated value on every frame, which keeps the
 * view's horizontal inset symmetric.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

public final class HorizontalMarginListener implements ValueAnimator.AnimatorUpdateListener {

    public final FrameLayout.LayoutParams params;
    public final View view;

    public HorizontalMarginListener(FrameLayout.LayoutParams params, View view) {
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to yield Integer values.
        params.leftMargin = (Integer) animation.getAnimatedValue();
        params.rightMargin = (Integer) animation.getAnimatedValue();
        // Changing the margin fields alone does not trigger a new measure and layout pass.
        view.requestLayout();
    }
}
