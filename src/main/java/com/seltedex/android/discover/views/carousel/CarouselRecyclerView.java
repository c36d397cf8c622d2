/*
 * Carousel list that replaces free scrolling with snapping. A fling becomes a smooth scroll to the
 * card chosen by CarouselLayoutManager.computeFlingTarget. A touch release on an idle list scrolls
 * to the position the layout manager supplies through ValueSupplier. Both paths end in
 * smoothScrollToPosition, which the layout manager carries out.
 */
package com.seltedex.android.discover.views.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.developer.provider.ValueSupplier;

public class CarouselRecyclerView extends RecyclerView {
    public CarouselRecyclerView(Context context) {
        super(context);
    }

    public CarouselRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With a CarouselLayoutManager, scroll to the card it computes for the fling.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        LayoutManager layoutManager = getLayoutManager();

        // Returning true consumes the fling, so RecyclerView's default deceleration never starts.
        // With no children, computeFlingTarget returns position 0.
        if (layoutManager instanceof CarouselLayoutManager) {
            smoothScrollToPosition(
                ((CarouselLayoutManager) layoutManager).computeFlingTarget(velocityX, velocityY)
            );
            return true;
        }
        return super.fling(velocityX, velocityY);
    }

    /**
     * On ACTION_UP or ACTION_CANCEL while the list is idle, scroll to the position supplied
     * by the layout manager.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final LayoutManager layoutManager = getLayoutManager();
        final boolean pointerUp = event.getAction() == MotionEvent.ACTION_UP;
        final boolean pointerCanceled = event.getAction() == MotionEvent.ACTION_CANCEL;
        final boolean idle = getScrollState() == SCROLL_STATE_IDLE;

        // A release that ends a drag arrives while the state is still dragging, so it is skipped
        // here and left to fling. Only a release on a still list snaps.
        if (layoutManager instanceof ValueSupplier && (pointerUp || pointerCanceled) && idle) {
            final ValueSupplier valueSupplier = (ValueSupplier) layoutManager;

            smoothScrollToPosition(valueSupplier.supplyValue());
        }

        // The event still reaches RecyclerView afterwards, so its own release handling, including
        // fling detection, runs as usual.
        return super.onTouchEvent(event);
    }
}
