/*
 * Frame layout whose decision to take a gesture from its children can be handed to an
 * OnTouchListener. When one is set, its return value replaces the default intercept logic.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Listens to onInterceptTouchEvents()
 */
public final class InterceptingFrameLayout extends FrameLayout {

    public OnTouchListener interceptListener;

    public InterceptingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchEventListener(OnTouchListener touchListener) {
        this.interceptListener = touchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (interceptListener != null) {
            // Returning true routes the rest of the gesture to this layout instead of its
            // children.
            return interceptListener.onTouch(this, motionEvent);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
