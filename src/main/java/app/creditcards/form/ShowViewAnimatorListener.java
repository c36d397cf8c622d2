/*
 * When an animation ends, makes the view VISIBLE and resets its alpha to 1, so the view finishes
 * fully opaque whatever alpha the animation left it at.
 */
package app.creditcards.form;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ShowViewAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final CreditCardFormFragment fragment;

    public ShowViewAnimatorListener(CreditCardFormFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.setVisibility(View.VISIBLE);
        this.view.setAlpha(1F);
    }
}
