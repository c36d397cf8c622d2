/*
 * Draws a translucent colored vertical strip for each visible calendar event across a horizontally
 * zoomable timeline. setData stores the viewport, event list and time range, and counts the
 * visible events. onDraw maps each visible event's start and end onto the view width, using the
 * viewport's zoom and offset plus padding added around the range. refreshVisibleCount has to be
 * called after event visibility changes, because onDraw draws nothing while the cached count is
 * zero.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seltedex.android.R;
import com.seltedex.android.calendars.CalendarEvent;

import java.util.Date;
import java.util.List;

public final class EventLabelsFillView extends View {
    /**
     * Read from a boolean resource. When true, onDraw widens the padding by 20% of the original
     * time range.
     */
    private final boolean isLargeScreen;
    private final Paint fillPaint = new Paint();
    private final Paint strokePaint = new Paint();
    private List<CalendarEvent> events;
    private Viewport viewport;
    private long startMillis, endMillis;

    /**
     * Cached count of visible events. onDraw draws nothing while it is zero, so it must be
     * recomputed whenever visibility changes.
     */
    private int visibleEventCount;

    public EventLabelsFillView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources resources = context.getResources();
        isLargeScreen = resources.getBoolean(R.bool.sw720dp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // setData must run first: until it supplies a viewport and a list containing at least one
        // visible event, nothing is drawn.
        if (viewport == null
                || events == null || events.size() == 0 || visibleEventCount == 0) {
            return;
        }
        final Viewport viewport = this.viewport;
        
        float labelsViewWidth = getWidth();
        float zoom = viewport.getZoom().getScale();
        float scale;
        int width;

        // Splits the zoom between layout width and canvas scale so that width times scale always
        // equals view width times zoom. Below 1x the width stays at the view width and the canvas
        // shrinks. Above 3x the width is capped at three view widths and the canvas scales by
        // zoom/3. For example, zoom 6 on a 400 px view gives width 1200 and scale 2, which is 2400
        // px in all.
        if (zoom * labelsViewWidth < labelsViewWidth) {
            width = (int) labelsViewWidth;
            scale = viewport.getZoom().getScale();
        } else if (viewport.getZoom().getScale() > 3f) {
            width = (int) (labelsViewWidth * 3f);
            scale = viewport.getZoom().getScale() / 3f;
        } else {
            width = (int) (labelsViewWidth * zoom);
            scale = 1f;
        }
        
        // The offset is added in unscaled coordinates, so the canvas scale multiplies it too.
        int offset = (int) (viewport.getOffsetX() + 0.5f);

        int totalTime = (int) (endMillis - startMillis);

        // Pads the range up to the next multiple of five hours, adding one more hour when the pad
        // would otherwise be under an hour. A 12 h range (43,200,000 ms) leaves 7,200,000 after
        // the modulo, so pad is 3 h and totalTime becomes 15 h. A 14.5 h range gives a 0.5 h pad,
        // which is raised to 1.5 h, so totalTime becomes 16 h.
        int pad = (int) (3600 * 5 * 1000 - totalTime % (3600 * 5 * 1000));
        if (pad < 60 * 60 * 1000) {
            pad += 60 * 60 * 1000;
        }
        totalTime += pad;
        // On large screens, give 20% more space.
        if (isLargeScreen) {
            // totalTime - pad is the original range, so pad grows by 20% of it. In the 12 h
            // example pad becomes 5.4 h and totalTime 17.4 h. The compound assignment truncates
            // the float result back to int.
            pad += 0.2f * (totalTime - pad);
            totalTime = (int) (endMillis - startMillis) + pad;
        }
        
        final CalendarEvent events[] = this.events.toArray(new CalendarEvent[0]);

        // Draw a translucent strip for each visible event.
        if (events != null) {
            canvas.save();
            canvas.scale(scale, 1f);
            final int count = events.length;
            for (int i = 0; i < count; i++) {
                final CalendarEvent event = events[i];
                // The placed flag is cleared for every event, visible or not, before visibility is
                // checked.
                event.setPlaced(false);
                if (event.getVisibility().isVisible()) {
                    // Each instant has the event's time zone offset at that instant subtracted
                    // before it is compared with startMillis.
                    final long eventStartMillis = event.getStart().getTime() -
                        event.getTimeZone().getOffset(event.getStart().getTime());
                    final long eventEndMillis = event.getEnd().getTime() -
                        event.getTimeZone().getOffset(event.getEnd().getTime());
                    // Half the pad goes before the range start, which centers the range in the
                    // width. An event starting at startMillis, with a 3 h pad and 15 h totalTime
                    // on width 1000, maps to 1.5/15 × 1000 = 100, plus offset.
                    final int left = (int) ((eventStartMillis - startMillis +
                                                     pad / 2) / (float) totalTime * width + 0.5f) + offset;
                    final int right = (int) ((eventEndMillis - startMillis +
                                                     pad / 2) / (float) totalTime * width + 0.5f) + offset;
                    fillPaint.setColor(event.getColor());
                    strokePaint.setColor(event.getColor());
                    // setColor replaces the paint's alpha with the color's own, so the
                    // translucency has to be applied after it.
                    fillPaint.setAlpha(32);
                    strokePaint.setAlpha(64);
                    // Translucent fill between the event's start and end.
                    canvas.drawRect(left, 0, left + (int) (right - left), getHeight(), fillPaint);

                    // Edge lines
                    canvas.drawLine(left, 0, left, getHeight(), strokePaint);
                    // left + right - left equals right, so this draws the end edge.
                    canvas.drawLine(left + right - left, 0, left + right - left, getHeight(), strokePaint);

                    fillPaint.setAlpha(255);
                }

            }
            canvas.restore();
        }
    }

    public void setData(final Viewport viewport,
                        final List<CalendarEvent> events,
                        final Date start,
                        final Date end) {
        this.viewport = viewport;
        this.events = events;
        startMillis = start.getTime();
        endMillis = end.getTime();

        visibleEventCount = 0;
        for (CalendarEvent event : this.events) {
            if (event.getVisibility().isVisible()) {
                visibleEventCount++;
            }
        }
    }

    public void refreshVisibleCount() {
        postInvalidate();
        visibleEventCount = 0;
        for (CalendarEvent event : events) {
            if (event.getVisibility().isVisible()) {
                visibleEventCount++;
            }
        }
    }
}
