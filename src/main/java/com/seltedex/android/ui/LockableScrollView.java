/*
 * Scroll view with its own touch-enable flag and a lock that holds the scroll position against an
 * offset. The effective lock position is scrollLockOffset minus extraOffset; MODE_NOT_EQUAL blocks
 * every other position, MODE_LESS_THAN blocks only positions above it, and MODE_FREE blocks none.
 * onScrollChanged snaps back after a blocked scroll, and dispatchNestedScroll refuses nested
 * scrolls that would land on a blocked position.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import app.base.ScrollPositionListener;
import app.discover.common.LayoutWatcher;

/**
 * Scroll view whose scrolling can be disabled or held against a lock offset.
 */
public class LockableScrollView extends ObservableScrollView {
    /**
     * Modes are compared by value in isScrollBlocked.
     */
    public static int MODE_LESS_THAN = 0;
    public static int MODE_NOT_EQUAL = 1;
    public static int MODE_FREE = 2;
    public int scrollMode = MODE_FREE;
    public int scrollLockOffset = 0;
    public boolean scrollEnabled2 = true;
    public int extraOffset = 0;


    /**
     * Static setter that also returns the offset it stored.
     */
    public static int setScrollLockOffset(LockableScrollView view, int offset) {
        view.scrollLockOffset = offset;
        return offset;
    }

    /**
     * set the scroll position that is lockable
     */
    public void attachLockToView(View view, int scrollMode) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        ScrollPositionListener listener = new ScrollPositionListener(this);
        // The listener is registered on the target view's tree observer; nothing here removes it.
        observer.addOnGlobalLayoutListener(new LayoutWatcher(view, listener));
        this.scrollMode = scrollMode;
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrollEnabled(boolean scroll) {
        // This stores into a separate flag, so the inherited scrollEnabled stays true and only
        // this flag gates touches.
        scrollEnabled2 = scroll;
    }

    public void resetScrollMode() {
        scrollMode = MODE_FREE;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (isScrollBlocked(getScrollY())) {
            // Example: lock offset 200, extra 50, MODE_LESS_THAN, scrolling to 120 is blocked
            // since 120 < 150, so the view jumps back to 150.
            scrollTo(0, scrollLockOffset - extraOffset);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public final boolean isScrollBlocked(int destinationPos) {
        int offset = scrollLockOffset - extraOffset;
        return (scrollMode == MODE_NOT_EQUAL && destinationPos != offset) ||
                (scrollMode == MODE_LESS_THAN && destinationPos < offset);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // The destination subtracts unconsumed distance from the current scroll position.
        int destination = getScrollY() - dyUnconsumed;
        // When blocked, the superclass is never called and false is returned.
        return !isScrollBlocked(destination) &&
                super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled2 && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled2 && super.onTouchEvent(ev);
    }

    public void setExtraOffset(int i) {
        this.extraOffset = i;
    }

}
