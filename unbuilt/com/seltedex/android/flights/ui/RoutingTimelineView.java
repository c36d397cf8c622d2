package com.seltedex.android.flights.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seltedex.android.R;

/**
 * View that lets its drawer paint a segment's timeline.
 */
public final class RoutingTimelineView extends View {

	private final Paint paint;

	private Viewport viewHelper;
	private TimelineDrawer drawer;

	public RoutingTimelineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint= new Paint(Paint.ANTI_ALIAS_FLAG);
		this.paint.setTextSize(context.getResources().getDimensionPixelSize(
				R.dimen.timebarTextSize));
	}

	
	/**
	 * Draws the timeline right away unless the viewport is scrolling; in that
	 * case the drawer is told to handle it later.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until bind has supplied both viewport and drawer.
		if (this.viewHelper == null || this.drawer == null) {
			return;
		}

		this.paint.setTextAlign(Paint.Align.CENTER);
		// While the viewport scrolls, drawing is deferred to the drawer's scheduled redraw.
		if (!this.viewHelper.getState().isScrolling()) {
			this.drawer.draw(getContext(), canvas, this.paint,
			        getHeight());
		} else if (this.viewHelper.getState().isScrolling()) {
			this.drawer.scheduleRedraw();
		}
	}

	protected void bind(final Viewport viewHelper, final TimelineDrawer drawer) {
		this.viewHelper = viewHelper;
		this.drawer = drawer;
		// Posts a redraw 512 ms later so the timeline appears once bound.
		postDelayed(new RedrawRunnable(this), 512L);
	}
	
}
