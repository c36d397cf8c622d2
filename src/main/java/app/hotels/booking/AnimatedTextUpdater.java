/*
 * Animation listener that, on every frame, writes the animator's current value as text into the
 * TextView it was built with.
 */
package app.hotels.booking;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class AnimatedTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        TextView target = this.textView;

        // A null view makes each frame a no-op instead of failing.
        if (target != null) {
            Object animatedValue = animation.getAnimatedValue();
            target.setText(animatedValue.toString());
        }

    }

    public AnimatedTextUpdater(TextView textView) {
        this.textView = textView;
    }
}
