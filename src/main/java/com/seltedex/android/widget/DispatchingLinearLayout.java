/*
 * Lays out children like a LinearLayout while passing every touch event it sees to one stored
 * touch listener before normal handling. It also tracks back-key presses before the input method
 * receives them, but only while a back key listener is set. Every override falls through to the
 * superclass, so events are observed rather than consumed.
 */
package com.seltedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout extension tracking back key events and forwarding touch events to its listener
 */
public final class DispatchingLinearLayout extends LinearLayout {
    private View.OnTouchListener touchListener;
    private BackKeyListener backKeyListener;

    /** Receives tracked back key releases. */
    public interface BackKeyListener {
    }

    public DispatchingLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(final KeyEvent event) {
        if (backKeyListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            final KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                // Tracking starts only on the first down (repeat count 0), so auto-repeat while
                // the key is held does not restart it. The matching up must be uncanceled and
                // tracked by this view.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                } else if (event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()
                        && state.isTracking(event)) {
                    final BackKeyListener listener = backKeyListener;
                }
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void setOnTouchListener(final View.OnTouchListener l) {
        // Keeps the listener here instead of calling super, so View's built-in listener dispatch
        // never sees it. Both touch overrides ignore the listener's return value.
        touchListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (touchListener != null) {
            // Runs for every event offered for interception, so an event that no child consumes
            // can reach the listener twice: once here and once from onTouchEvent.
            touchListener.onTouch(this, ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }

        return super.onTouchEvent(event);
    }
}
