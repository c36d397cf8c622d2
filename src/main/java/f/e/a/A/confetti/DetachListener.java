/*
 * Stops the owning confetti animation when its view is detached from the window, so the open-ended
 * animator does not keep ticking; attaching does nothing.
 */
package f.e.a.A.confetti;

import android.view.View;

public class DetachListener implements View.OnAttachStateChangeListener {
    public final ConfettiAnimator owner;

    public DetachListener(ConfettiAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        owner.stop();
    }
}
