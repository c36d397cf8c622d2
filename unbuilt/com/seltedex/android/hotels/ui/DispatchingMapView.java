/*
 * Extends the map view with three hooks. After the first layout that happens while a ReadyCallback
 * is set, it posts a DelayedRedraw 320 ms later. After each draw it compares the zoom level with
 * the last one seen and, on a change, notifies the ZoomListener, redraws and posts a
 * DelayedZoomRedraw. Touch handling survives one OutOfMemoryError by emptying the tile cache and
 * retrying.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.maps.MapView;
import com.seltedex.android.util.BitmapCache;
import com.seltedex.android.util.ErrorReporter;

/**
 * A {@link MapView} that notifies about layout and zoom changes.
 */
public final class DispatchingMapView extends MapView {

    /**
     * Set on the first layout that finds a ready callback, so scheduleRedraw runs only once; a
     * callback set after that layout still triggers it on the next layout.
     */
    protected boolean initialized;
    protected long lastLayoutTime;
    protected ReadyCallback readyCallback;
    protected ZoomListener zoomListener;
    private BitmapCache tileCache;
    private int lastZoom;

    public DispatchingMapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(final boolean changed, final int left,
            final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        lastLayoutTime = System.currentTimeMillis();
        if (readyCallback != null && !initialized) {
            initialized = true;
            scheduleRedraw();
        }
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        // lastZoom starts at 0, so the first draw at any other zoom level counts as a change.
        if (getZoomLevel() != lastZoom) {
            lastZoom = getZoomLevel();
            // zoomListener is notified only if one has been set.
            if (zoomListener != null) {
                zoomListener.onZoomChanged();
            }
            // Asks for another draw after the zoom change; the DelayedZoomRedraw is posted only
            // when a listener exists.
            invalidate();
            if (zoomListener != null) {
                postDelayed(new DelayedZoomRedraw(this), 320);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        boolean result;
        // An OutOfMemoryError during touch handling is reported first. With a tile cache, the
        // cache is emptied and the event retried once, and an error in the retry is not caught.
        // Without a cache, the event counts as handled.
        try {
            result = super.onTouchEvent(ev);
        } catch (final OutOfMemoryError e) {
            ErrorReporter.report
                (getContext(), e, "DispatchingMapView", false);
            if (tileCache != null) {
                // Free the cache and retry once.
                tileCache.evictAll();
                result = super.onTouchEvent(ev);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Posts a DelayedRedraw for this view through the view's message queue, to run 320 ms later.
     */
    protected void scheduleRedraw() {
        postDelayed(new DelayedRedraw(this), 320);
    }
    public void setTileCache(final BitmapCache t) {
        tileCache = t;
    }
    public void setZoomListener(final ZoomListener zl) {
        zoomListener = zl;
    }
    public void setReadyCallback(final ReadyCallback rc) {
        readyCallback = rc;
    }
}
