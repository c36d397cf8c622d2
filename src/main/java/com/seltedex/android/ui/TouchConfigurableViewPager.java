/*
 * A ViewPager whose paging gestures can be switched off. With touchEnabled false it neither
 * intercepts nor consumes touches, so children still receive them and swiping does not change
 * pages. setCurrentItem is not affected.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TouchConfigurableViewPager extends ViewPager {
    public boolean touchEnabled = true;

    public TouchConfigurableViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchEnabled) {
           return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
    
    public void setTouchEnabled(final boolean enable) {
        touchEnabled = enable;
    }

}
