/*
 * A layout that watches touches on their way to its children and takes over a gesture once it
 * becomes a mostly horizontal swipe. Every event, intercepted or delivered, is fed to a
 * GestureDetector built with a TabSwipeGestureListener around this view. onInterceptTouchEvent
 * tracks the first pointer from ACTION_DOWN and returns true once the swipe test passes; the rest
 * of the gesture then comes to onTouchEvent. The handler passed to setEventHandler is only stored
 * here.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

import app.base.TabSwipeHandler;
import app.base.TabSwipeGestureListener;

public class TabGroupSwiper extends LinearLayout {

    /**
     * True from the move that passes the swipe test until ACTION_UP or ACTION_CANCEL.
     */
    public boolean swiping = false;
    public GestureDetector gestureDetector;
    public float initialX;
    public float initialY;
    /**
     * -1 means no pointer is being tracked.
     */
    public int activePointerId = -1;

    public TabSwipeHandler eventHandler;

    public TabGroupSwiper(Context context) {
        super(context);
        initGestureDetector(context);
    }

    public TabGroupSwiper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initGestureDetector(context);
    }

    public TabGroupSwiper(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initGestureDetector(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {

        // The detector is fed before any decision, so it sees the whole gesture, including events
        // that children end up handling.
        gestureDetector.onTouchEvent(evt);
        final int action = MotionEventCompat.getActionMasked(evt);
        // Resetting on gesture end before the checks below means every ACTION_DOWN starts from a
        // clean state.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            swiping = false;
            activePointerId = -1;
        }

        // Once swiping is true, later non-down events skip the checks and keep returning true.
        if (action == MotionEvent.ACTION_DOWN || !swiping) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Remembers the pointer at index 0 on down, so later moves are measured from
                    // where it landed even if other fingers join.
                    activePointerId = MotionEventCompat.getPointerId(evt, 0);
                    initialX = evt.getX();
                    initialY = evt.getY();
                    swiping = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activePointerId != -1) {
                        try {
                            // If the tracked pointer has left the event, this lookup or the
                            // coordinate reads can fail. Any exception is swallowed and the event
                            // is not intercepted.
                            final int pointerIndex = MotionEventCompat.findPointerIndex(evt, activePointerId);
                            float x = MotionEventCompat.getX(evt, pointerIndex);
                            float y = MotionEventCompat.getY(evt, pointerIndex);

                            float dx = Math.abs(x - initialX);
                            // For example, a move of 40px across and 10px down passes the
                            // direction test because 20 > 10. A move of 40 across and 25 down
                            // fails it, whatever the slop.
                            float dy = Math.abs(y - initialY);
                            ViewConfiguration vc = ViewConfiguration.get(getContext());

                            // Mostly horizontal movement beyond the touch slop counts as a swipe
                            if (dx > ViewConfigurationCompat.getScaledPagingTouchSlop(vc) && .5f * dx > dy) {
                                swiping = true;
                            }
                        } catch (Exception ignore) { }
                    }
                    break;
                default:
                    break;
            }
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        gestureDetector.onTouchEvent(evt);
        // Returning true claims every event that reaches here, so the rest of an intercepted
        // gesture keeps arriving.
        return true;
    }

    public void setEventHandler(TabSwipeHandler handler) {
        eventHandler = handler;
    }

    public final void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, new TabSwipeGestureListener(this));
    }
}
