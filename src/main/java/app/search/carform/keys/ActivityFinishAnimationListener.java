/*
 * Finishes the search activity once the animation it listens to has ended, so the activity stays
 * on screen for the whole animation.
 */
package app.search.carform.keys;

import android.view.animation.Animation;

import com.seltedex.android.search.ui.IntegratedSearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityFinishAnimationListener implements Animation.AnimationListener {
    public final IntegratedSearchActivity activity;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Throws if the framework passes a null animation; the start and repeat callbacks run this
        // check and nothing else.
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        this.activity.finish();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
    }

    public ActivityFinishAnimationListener(IntegratedSearchActivity integratedSearchActivity) {
        this.activity = integratedSearchActivity;
    }
}
