// Stand-in for the Google Maps API v1 add-on (com.google.android.maps, maps.jar, not served): the map view. There are no map tiles here: it keeps the centre and zoom, projects points
// for its overlays and draws and dispatches touches to them.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int MIN_ZOOM = 1;
    private static final int MAX_ZOOM = 21;

    private final List<Overlay> overlays = new ArrayList<>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoomLevel = MIN_ZOOM;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return projection;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    /** There are no zoom buttons to show: the map is zoomed through its controller. */
    public void setBuiltInZoomControls(boolean on) {
    }

    int setZoom(int zoom) {
        zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        invalidate();
        return zoomLevel;
    }

    void setCenter(GeoPoint point) {
        if (point != null) {
            center = point;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.draw(canvas, this, true);
            overlay.draw(canvas, this, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<Overlay> current = new ArrayList<>(overlays);
        for (int i = current.size() - 1; i >= 0; i--) {
            if (current.get(i).onTouchEvent(event, this)) {
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
            for (int i = current.size() - 1; i >= 0; i--) {
                if (current.get(i).onTap(point, this)) {
                    return true;
                }
            }
        }
        return true;
    }
}
