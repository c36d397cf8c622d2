/*
 * Runs a 15 second animation that fills a progress bar from 0 to 100 while the text view steps
 * through a fixed list of 21 names. Both animations play together in one AnimatorSet, which is
 * started and not returned.
 */
package app.hotels.booking;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SearchProgressAnimator {
    public static final void animateSearchProgress(ProgressBar progress, TextView partnerName) {

        // Animate the progress bar
        ObjectAnimator progressAnim = ObjectAnimator.ofInt((Object)progress, "progress", new int[]{0, 100});
        // With factor 0.1 the interpolator computes 1-(1-t)^0.2, so at 7.5 s the bar is near 13
        // and most of the rise comes at the end.
        progressAnim.setInterpolator((TimeInterpolator)(new DecelerateInterpolator(0.1F)));
        // Animate the text
        ValueAnimator textAnim = new ValueAnimator();
        textAnim.setObjectValues((Object[])(new String[]{"Agoda.com", "Best Western", "Booking.com", "Otel.com", "Hostel World", "Carlson Hotels", "Ebookers.com", "Expedia", "Priceline", "Hotels.com", "Hilton", "Easy To Book", "Zaranga", "EAN Hotels", "InterContinental", "Get A Room", "Hyatt", "Orbitz", "Travelocity", "Wyndham", "Airbnb"}));
        textAnim.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new AnimatedTextUpdater(partnerName)));
        // The 21 values give 20 equal intervals of 750 ms, and the end-value evaluator makes each
        // interval show its closing name, so the text changes in steps.
        textAnim.setEvaluator((TypeEvaluator)EndValueEvaluator.INSTANCE);
        // Create meta animation
        AnimatorSet metaAnim = new AnimatorSet();
        metaAnim.play((Animator)progressAnim).with((Animator)textAnim);
        // The duration set on the set applies to both animations.
        metaAnim.setDuration(15000L);
        metaAnim.start();
    }

}
