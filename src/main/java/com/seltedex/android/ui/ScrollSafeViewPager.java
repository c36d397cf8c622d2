/*
 * View pager that sizes its height to the current page and stops its parent from intercepting
 * touches once a horizontal scroll is detected. A gesture detector classifies each drag, and the
 * flag it sets holds until the finger lifts. Every page change listener, including none, is
 * wrapped in a PagerListenerWrapper.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.base.PagerListenerWrapper;

/**
 * View pager that sizes itself to the current page and keeps its parent from
 * intercepting touches once a horizontal scroll is detected.
 */
public class ScrollSafeViewPager extends TouchConfigurableViewPager {
    public final GestureDetector gestureDetector;
    public boolean horizontalScroll = false;

    public ScrollSafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new HorizontalScrollListener());
        // The constructor passes null through the overridden setter so a wrapper is installed from
        // the start.
        clearPageChangeListener();
    }

    @SuppressWarnings("deprecation")
    public final void clearPageChangeListener() {
        // installs the wrapping listener without a delegate
        setOnPageChangeListener(null);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The child at the current item index is measured with unbounded height, and that height
        // becomes an exact spec; with no such child the incoming spec is kept.
        View view = getChildAt(getCurrentItem());
        if (view != null) {
            view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With touch disabled, the event is not handled and false is returned.
        if (touchEnabled) {
            if (!horizontalScroll) {
                // Once a horizontal scroll is seen the flag stays true until ACTION_UP resets it.
                horizontalScroll = gestureDetector.onTouchEvent(motionEvent);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                horizontalScroll = false;
            }

            // The parent is told not to intercept while the flag is true and allowed again
            // otherwise.
            getParent().requestDisallowInterceptTouchEvent(horizontalScroll);
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }

    private class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            // A drag counts as horizontal when the x distance exceeds the y distance, e.g. 12 and
            // 5 gives true.
            return Math.abs(v) > Math.abs(v1);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(new PagerListenerWrapper(this, listener));
    }
}
