/*
 * A ListView that hands each touch event both to its own RoutingTouchListener and to normal
 * ListView handling. It takes its viewport from the adapter, which must be a RoutingAdapter. Its
 * invalidateViews redraws two nested views per visible row in place of the usual refresh.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that also passes its touch events to its own touch listener.
 */
public final class RoutingListView extends ListView {
	/**
	 * Created during field initialization, before the constructor body runs, so it is ready to
	 * pass to the touch listener.
	 */
	private final Handler handler = new RoutingListHandler(this);
	private final RoutingTouchListener touchListener;

	protected Viewport viewHelper;
	protected OnInvalidateListener invalidateListener;

	public RoutingListView(Context context) {
		this(context, null);
	}

	public RoutingListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.style.Widget_ListView);
	}

	public RoutingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.touchListener = new RoutingTouchListener(context, this.handler);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter == null) {
			super.setAdapter(adapter);
		} else {
			// Any non-null adapter is cast to RoutingAdapter, so another type throws
			// ClassCastException; the touch listener gets the viewport before the adapter is
			// installed.
			this.viewHelper = ((RoutingAdapter) adapter).getViewport();
			this.touchListener.setViewport(this.viewHelper);
			super.setAdapter(adapter);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		this.touchListener.onTouch(this, event);
		// The listener's result is ignored here, leaving the intercept decision to ListView.
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ListView always processes the event first; a true result from the listener overrides
		// ListView's answer, and false keeps it.
		final boolean superTouch = super.onTouchEvent(event);
		return this.touchListener.onTouch(this, event) ? true : superTouch;
	}

	@Override
	public void invalidateViews() {

		// invalidate the nested views of each row
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final ViewGroup viewGroup = (ViewGroup) this.getChildAt(i);
			if (viewGroup.getChildAt(0) instanceof ViewGroup) {
				final ViewGroup priceClipContainer = (ViewGroup) viewGroup
						.getChildAt(0);
				final ViewGroup segmentContainer = (ViewGroup) ((ViewGroup) viewGroup
						.getChildAt(1)).getChildAt(2);
				priceClipContainer.getChildAt(2).invalidate();
				segmentContainer.getChildAt(0).invalidate();
			}
		}
	}

	public Viewport getViewHelper() {
		return this.viewHelper;
	}

	/**
	 * Sets the invalidation listener.
	 */
	public void setOnInvalidateListener(final OnInvalidateListener invalidateListener) {
		this.invalidateListener = invalidateListener;
	}
}
