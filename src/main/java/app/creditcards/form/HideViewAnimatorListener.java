/*
 * Sets the given view to GONE when an animation ends, so the view keeps its layout space while
 * animating and gives it up only once the animation finishes.
 */
package app.creditcards.form;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final CreditCardFormFragment fragment;

    public HideViewAnimatorListener(CreditCardFormFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.setVisibility(View.GONE);
    }
}
