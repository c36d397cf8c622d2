package com.seltedex.android.flights.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list view that passes its touch events to a shared horizontal scroll
 * touch listener.
 */
public final class HorizontalScrollListView extends ListView {

    /** The timeline state taken from the adapter. */
    protected TimeModel timelineState;

    /** The listener set through {@link #setListener} (may be null). */
    protected HorizontalScrollListener listener;

    private final Handler handler = new HorizontalScrollHandler(this);
    private final HorizontalScrollTouchListener touchHandler;

    /**
     * Initializes a {@link HorizontalScrollListView} instance.
     *
     * @param context the context to use for styling
     * @param attrs the set of attributes (to use for choosing styling)
     */
    public HorizontalScrollListView(final Context context, final AttributeSet attrs) {
        // Callers are given the platform list style by default.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    /**
     * Initializes a {@link HorizontalScrollListView} instance.
     *
     * @param context the context to use for styling
     * @param attrs the set of attributes (to use for choosing styling)
     * @param defStyle the default style to use
     */
    public HorizontalScrollListView(
        final Context context,
        final AttributeSet attrs,
        final int defStyle) {
        super(context, attrs, defStyle);
        // The touch listener needs the handler, which is why the handler is created in a field
        // initializer, ahead of this constructor body.
        touchHandler = new HorizontalScrollTouchListener(context, handler);
    }

    @Override
    public final void setAdapter(final ListAdapter adapter) {
        // A null adapter is passed through and leaves the previous timeline state in place.
        if (adapter == null) {
            super.setAdapter(adapter);
        } else {
            if (!(adapter instanceof HorizontalScrollListAdapter)) {
                throw new IllegalArgumentException(
                    "Adapter must be a HorizontalScrollListAdapter");
            }

            // The timeline state is taken before the adapter is attached, so the touch listener
            // has it by the first touch.
            timelineState = ((HorizontalScrollListAdapter)adapter).getTimelineState();
            touchHandler.setTimelineState(timelineState);
            super.setAdapter(adapter);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Every intercepted event reaches the horizontal listener, but interception is decided by
        // ListView alone.
        touchHandler.onTouch(this, ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // The list handles the event first, and it counts as consumed if either the list or the
        // listener consumed it.
        return touchHandler.onTouch(this, ev) || handled;
    }

    @Override
    public final void invalidateViews() {
        int childCount = getChildCount();
        ViewGroup parent;
        View child;
        // Only the attached rows are invalidated, not the whole list, which this override does not
        // invalidate.
        for (int i = 0; i < childCount; i++) {
            // Each row must have this exact structure: a left panel at index 0, and at index 1 a
            // wrapper holding the right panel. Each panel has its header at index 0 and its
            // content at index 1. Any other layout causes a ClassCastException or a null
            // dereference here.
            parent = (ViewGroup)getChildAt(i);
            ViewGroup leftPanel = (ViewGroup)parent.getChildAt(0);
            ViewGroup rightPanel = (ViewGroup)((ViewGroup)parent.getChildAt(1)).getChildAt(0);
            ViewGroup leftHeader = (ViewGroup)leftPanel.getChildAt(0);
            ViewGroup rightHeader = (ViewGroup)rightPanel.getChildAt(0);

            leftHeader.invalidate();
            child = leftHeader.getChildAt(0);
            child.invalidate();

            rightHeader.invalidate();
            child = rightHeader.getChildAt(0);
            child.invalidate();

            child = leftPanel.getChildAt(1);
            child.invalidate();

            child = rightPanel.getChildAt(1);
            child.invalidate();
        }
    }

    public final TimeModel getTimelineState() {
        return timelineState;
    }

    public final void setListener(HorizontalScrollListener listener) {
        this.listener = listener;
    }
}
