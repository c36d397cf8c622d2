package f.e.a.A.confetti;

import android.animation.ValueAnimator;

public class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ConfettiAnimator owner;

    public AnimatorUpdateListener(ConfettiAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long millis = animation.getCurrentPlayTime();
        // Records the first frame time seen before the duration ends. Once playTime is nonzero it
        // stays unchanged.
        if (millis < owner.duration && owner.playTime == 0) {
            owner.playTime = millis;
        }

        owner.updateParticles(millis);

        // The animation ends only when no pieces remain and the duration has passed. Until then
        // the view redraws on every frame.
        if (owner.particles.size() == 0 && millis >= owner.duration) owner.stop();
        else owner.view.invalidate();
    }
}
