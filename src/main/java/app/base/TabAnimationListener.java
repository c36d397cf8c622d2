/*
 * Animator listener holding a tab group and the two views of a tab transition. When the animation
 * ends or is cancelled, it calls updateActiveStripFor with the same from and to views, so the
 * group is updated either way. Start and repeat events do nothing.
 */
package app.base;

import android.animation.Animator;
import android.view.View;

import com.seltedex.android.ui.TabGroup;

/**
 * Updates the tab group when a transition animation ends or is cancelled.
 */
public class TabAnimationListener implements Animator.AnimatorListener {
    public final TabGroup tabGroup;
    public final View fromView;
    public final View toView;

    public TabAnimationListener(TabGroup tabGroup, View fromView, View toView) {
        this.tabGroup = tabGroup;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        tabGroup.updateActiveStripFor(fromView, toView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator.cancel also delivers onAnimationEnd afterwards, so a cancelled animation runs
        // this update twice.
        tabGroup.updateActiveStripFor(fromView, toView);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
