package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An app bar that can be locked
 *
 */
public class LockableAppBarLayout extends AppBarLayout {

    public boolean lockScrolling;

    public LockableAppBarLayout(Context context) {
        super(context);
        updateChildScrollFlags();
    }

    public LockableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateChildScrollFlags();
    }

    /**
     * for each scrolling child view, set its flags to the internal value
     */
    public void updateChildScrollFlags() {
        final int appBarChildCount = getChildCount();
        for (int i = 0; i < appBarChildCount; i++) {
            final View childView = getChildAt(i);
            final LayoutParams childLp = (LayoutParams) childView.getLayoutParams();
            // The tag stores the original scroll flags, so children must not carry any other tag
            // or the Integer cast below fails.
            if (childView.getTag() == null) {
                // if the tag on the appbar child is unset, save its original scroll flags
                // to the tag, so we can restore later
                childView.setTag(childLp.getScrollFlags());
            }
            if (!lockScrolling) {
                childLp.setScrollFlags((Integer) childView.getTag());
            } else {
                // No scroll flags, so the child stays in place while content scrolls.
                childLp.setScrollFlags(LayoutParams.SCROLL_FLAG_NO_SCROLL);
            }
            // The params are set again so the changed flags take effect.
            childView.setLayoutParams(childLp);
        }
    }

    /**
     * enable/disable locked scrolling
     * @param lockScrolling if true, we will not scroll up off the screen when scrolling
     */
    public void setLockScrolling(boolean lockScrolling) {
        this.lockScrolling = lockScrolling;
        updateChildScrollFlags();
    }
}
