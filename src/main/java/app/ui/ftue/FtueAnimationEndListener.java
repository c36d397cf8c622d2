/*
 * Runs when a coach animation ends and, only when showToast is set, increments a stored integer
 * preference under the key message, using the coach view's context.
 */
package app.ui.ftue;

import android.animation.Animator;

import com.seltedex.android.ui.ftue.FtueCoachView;

import app.util.AnimatorAdapter;
import app.util.LaunchPrefs;

public class FtueAnimationEndListener extends AnimatorAdapter {

    public final FtueCoachView coachView;
    public final boolean showToast;
    public final String message;

    public FtueAnimationEndListener(FtueCoachView coachView, boolean showToast, String message) {
        super();
        this.coachView = coachView;
        this.showToast = showToast;
        this.message = message;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The superclass handler runs first, whatever the flag is.
        super.onAnimationEnd(animation);
        if(showToast){
            // The message string is used as the preference key, so each distinct message keeps its
            // own separate counter.
            LaunchPrefs.incrementIntPref(coachView.getContext(), message);
        }
    }
}
