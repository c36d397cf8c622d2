/*
 * Nested scroll view that notifies registered listeners after each scroll change, ignores touches
 * while disabled, computes a view's top offset within its scrolled content and limits vertical
 * overscroll to 20 dp.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Publicly exposes the OnScrollChange event
 */
public class ObservableScrollView extends NestedScrollView {
    /**
     * The getter returns this list itself; listeners run in the order added, and one added twice
     * runs twice.
     */
    public final List<OnScrollChangedListener> scrollChangedListeners = new ArrayList<OnScrollChangedListener>();
    public boolean scrollEnabled = true;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener onScrollChangedListener : scrollChangedListeners) {
            // Listeners get no arguments and run after the superclass has updated the scroll
            // position.
            onScrollChangedListener.onScrollChanged();
        }
    }

    public void addScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListeners.add(scrollChangedListener);
    }

    public List<OnScrollChangedListener> getScrollChangedListeners() {
        return this.scrollChangedListeners;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, false is returned without calling the superclass, so touches neither
        // scroll nor get intercepted; scrolling from code still works.
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onTouchEvent(event);
    }

    public int getOffsetInScrollView(View view) {
        View scrollContent = getChildAt(0);
        int offset = view.getTop();
        // Adds the tops of the view and each ancestor below the content child, e.g. a view at top
        // 10 in a container at top 40 gives 50; a view outside the content is summed up to the
        // root.
        while (view.getParent() != scrollContent && view.getParent() != null) {
            view = (View) view.getParent();
            offset += view.getTop();
        }
        return offset;
    }


    public interface OnScrollChangedListener {
        public void onScrollChanged();
    }


    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The passed limit is replaced by 20 dp converted to pixels.
        maxOverScrollY = ScreenUtils.dpToPx(getContext(), 20);
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
