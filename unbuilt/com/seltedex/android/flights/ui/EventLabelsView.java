/*
 * Draws the same translucent event strips as the fill view, then title labels, each with a
 * background box and a bitmap knob centered over its event. setData stores the viewport, events,
 * time range and header, list and footer views. updateVisibility counts visible events and shows
 * or hides the header and footer to match; refresh redraws and recounts. onDraw first draws strips
 * on a canvas scaled by the zoom, resetting every event's placed flag. It then draws labels in
 * unscaled coordinates, using those reset flags to decide which events still need one. With more
 * than two visible events, labels are packed into rows without overlap; otherwise each gets its
 * own row.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.seltedex.android.R;
import com.seltedex.android.calendars.CalendarEvent;

import java.util.Date;
import java.util.List;

public final class EventLabelsView extends View {

    // Our friend the poker-face
    private final Bitmap pokerBitmap;

    private final boolean isLargeScreen;

    /**
     * Converts the dp sizes for label padding and row height into pixels.
     */
    private final float density;

    private final Paint fillPaint;
    private final Paint strokePaint;
    private final Paint textPaint;
    /**
     * Fill color of the box behind each title. It is applied through fillPaint, the same paint the
     * strips use.
     */
    private final int backgroundColor;
    
    /**
     * Reused for each title's measured bounds, so the label loops allocate no Rect.
     */
    private final Rect textBounds;

    private List<CalendarEvent> events;

    private Viewport viewport;
    private long startMillis, endMillis;
    
    private View headerView;
    private View footerView;
    private ListView listView;

    /**
     * Cached count of visible events. Zero stops onDraw early, and more than two switches labels
     * to row packing.
     */
    private int visibleEventCount;

    public EventLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        pokerBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.poker);

        final Resources resources = context.getResources();
        isLargeScreen = resources.getBoolean(R.bool.sw720dp);
        density = resources.getDisplayMetrics().density;

        fillPaint = new Paint();
        strokePaint = new Paint();
        
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(resources.getDimension(R.dimen.flightstripTextSize));
        backgroundColor = resources.getColor(R.color.eventlabelBackground);

        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setData has supplied a viewport and at least one visible event.
        if (viewport == null
                || events == null || events.size() == 0 || visibleEventCount == 0) {
            return;
        }
        
        final float zoom = viewport.getZoom().getScale();
        float scale;
        int width;
        // Same zoom split as the strip view, so width times scale always equals view width times
        // zoom.
        if (zoom * getWidth() < getWidth()) {
            width = getWidth();
            scale = viewport.getZoom().getScale();
        } else if (viewport.getZoom().getScale() > 3f) {
            width = (int) (getWidth() * 3f);
            scale = viewport.getZoom().getScale() / 3f;
        } else {
            width = (int) (getWidth() * viewport.getZoom().getScale());
            scale = 1f;
        }
        
        final int offset = (int) (viewport.getOffsetX() + 0.5f);

        int totalTime = (int) (endMillis - startMillis);

        // Same range padding as the strip view. For example, a 12 h range becomes 15 h, with 1.5 h
        // on either side.
        int pad = (int) (3600 * 5 * 1000 - totalTime % (3600 * 5 * 1000));
        if (pad < 60 * 60 * 1000) {
            pad += 60 * 60 * 1000;
        }
        totalTime += pad;
        // On large screens, give 20% more space.
        if (isLargeScreen) {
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
                // Placed is reset before the null-date check, so the label pass starts with every
                // event unplaced. This pass must therefore run before the labels are drawn.
                event.setPlaced(false);
                if (event.getVisibility().isVisible()) {
                    // Events missing a start or an end are skipped here and in both label passes.
                    if (event.getStart() == null || event.getEnd() == null) continue;
                    final long eventStartMillis = event.getStart().getTime() -
                            event.getTimeZone().getOffset(event.getStart().getTime());
                    final long eventEndMillis = event.getEnd().getTime() -
                            event.getTimeZone().getOffset(event.getEnd().getTime());
                    final int left = (int) ((eventStartMillis - startMillis +
                                            pad / 2) / (float) totalTime * width + 0.5f) + offset;
                    final int right = (int) ((eventEndMillis - startMillis +
                                            pad / 2) / (float) totalTime * width + 0.5f) + offset;
                    fillPaint.setColor(event.getColor());
                    strokePaint.setColor(event.getColor());
                    fillPaint.setAlpha(32);
                    strokePaint.setAlpha(64);
                    // Translucent fill between the event's start and end.
                    canvas.drawRect(left, 0, left + (int) (right - left), getHeight(), fillPaint);

                    // Edge lines
                    canvas.drawLine(left, 0, left, getHeight(), strokePaint);
                    canvas.drawLine(left + right - left, 0, left + right - left, getHeight(), strokePaint);

                    fillPaint.setAlpha(255);
                }

            }
            canvas.restore();
        }
        
        if (events != null) {
            // Now draw poker faces and titles.  They always stay the same size.
            // Draw the little pokerface knobs along the top
            final int count = events.length;
            // dp sizes rounded to whole pixels. At density 2 these are pad2 4, pad6 12, textHeight
            // 32 and fullHeight 48.
            final int pad2 = (int) (2 * density + 0.5);
            final int pad6 = (int) (6 * density + 0.5);
            final int textHeight = (int) (16 * density + 0.5);
            final int fullHeight = (int) (24 * density + 0.5);
            // Two or fewer visible events skip both the overlap test and title shortening.
            if (visibleEventCount > 2) {
                // With more than two visible events, stack the labels in rows: each row
                // takes every remaining label that fits to the right of the previous one.
                int alreadyDone = 0;
                BIG: for (int y = 0; y < count; y++) {
                    // A label fits only if its box starts to the right of lastX, so starting at
                    // MIN_VALUE always admits the first candidate of each row.
                    int lastX = Integer.MIN_VALUE;
                    LITTLE: for (int i = 0; i < count; i++) {
                        final CalendarEvent event = events[i];
                        if ((!event.getVisibility().isVisible()) || event.isPlaced() ||
                                event.getStart() == null || event.getEnd() == null) {
                            continue;
                        }
                        final long eventStartMillis = event.getStart().getTime() -
                                event.getTimeZone().getOffset(event.getStart().getTime());
                        final long eventEndMillis = event.getEnd().getTime() -
                                event.getTimeZone().getOffset(event.getEnd().getTime());
                        // The strip position is computed as in the first pass, then multiplied by
                        // scale because labels go on the unscaled canvas. A strip at x 100 with
                        // scale 2 lands at 200.
                        final int left = (int) (((int) ((eventStartMillis - startMillis +
                                pad / 2) / (float) totalTime * width + 0.5f) + offset) * scale + 0.5f);
                        final int right = (int) (((int) ((eventEndMillis - startMillis +
                                pad / 2) / (float) totalTime * width + 0.5f) + offset) * scale + 0.5f);
                        // Clamps zoom to the range 1 to 3 to size titles, so maxWidthChars is 7 at
                        // zoom 1 or below, 14 at zoom 2, and 21 at zoom 3 or above.
                        float evenZoomIsh = zoom;
                        if (evenZoomIsh > 3f) {
                            evenZoomIsh = 3f;
                        }
                        if (zoom < 1f) {
                            evenZoomIsh = 1f;
                        }
                        final int maxWidthChars = (int) (evenZoomIsh * 7f + 0.5f);
                        final String title;
                        // A null title shows the localized untitled string in parentheses,
                        // untrimmed. Longer titles keep maxWidthChars - 3 characters plus "...".
                        // At zoom 1, a 10-character title becomes its first 4 characters followed
                        // by "...", 7 in total.
                        if (event.getTitle() == null) {
                            title = "(" + getContext().getString(R.string._untitled) + ")";
                        } else if (event.getTitle().length() > maxWidthChars) {
                            // Abbreviate long names
                            title = event.getTitle().substring(0, maxWidthChars - 3) + "...";
                        } else {
                            title = event.getTitle();
                        }
                        textPaint.getTextBounds(title, 0, title.length(), textBounds);

                        // Centers the label over the event. textBounds.right serves as the
                        // measured text width from the origin.
                        int x = left + (right - left) / 2;
                        final int stringW = textBounds.right;
                        final int stringOffset = -textBounds.top;
                        
                        // The box extends pad6 beyond the text on each side. At density 2, a 60 px
                        // title centered at x 200 spans 158 to 242.
                        final int bgx0 = x - stringW / 2 - pad6;
                        int bgx1 = x + stringW / 2 + pad6;
                        
                        // A label whose box starts at or left of lastX waits for a later row. An
                        // accepted label moves lastX to pad6 past its right edge, keeping at least
                        // that gap before the next box.
                        if (bgx0 <= lastX) {
                            continue LITTLE;
                        } else {
                            lastX = bgx1 + pad6;
                        }
                        alreadyDone++;

                        final int margin = pad2 * 2;
                        final int flightLeft = bgx0;
                        final int flightRight = bgx1;
                        // flightTop is 2.5 × pad2 rounded down, which is 10 px at density 2. Each
                        // row y is placed fullHeight lower than the one before.
                        final int flightTop = margin + (pad2 / 2);
                        
                        // Marking the event placed keeps it out of later rows of this pass.
                        event.setPlaced(true);
                        // The box runs from y * fullHeight + flightTop down by textHeight + pad2,
                        // so at density 2 row 1 spans 58 to 94. The knob bitmap's bottom sits on
                        // the box top, and the baseline is set so the ascent is centered within
                        // textHeight.
                        fillPaint.setColor(backgroundColor);
                        // Draw a background behind the title.
                        canvas.drawRect(flightLeft, y * fullHeight + flightTop, flightRight, flightTop + y * fullHeight + textHeight + pad2, fillPaint);
                        // Draw the knob
                        canvas.drawBitmap(pokerBitmap, x - pokerBitmap.getWidth() / 2 + 1, y * fullHeight + flightTop - pokerBitmap.getHeight(), textPaint);
                        // Title text
                        canvas.drawText(title, x - textBounds.right / 2, flightTop + y * fullHeight + textHeight - (textHeight - stringOffset) / 2, textPaint);
                        // Leaves both loops once alreadyDone reaches count, the array length.
                        // Otherwise the row loop carries on up to count rows, each skipping events
                        // already placed.
                        if (alreadyDone == count) {
                            break BIG;
                        }
                    }
                }
            } else {
                // Each visible event with dates gets the next row, with its full title and no
                // overlap test.
                int y = 0;
                for (int i = 0; i < count; i++) {
                    final CalendarEvent event = events[i];
                    if ((!event.getVisibility().isVisible()) || event.isPlaced() ||
                            event.getStart() == null || event.getEnd() == null) {
                        continue;
                    }
                    final long eventStartMillis = event.getStart().getTime() -
                            event.getTimeZone().getOffset(event.getStart().getTime());
                    final long eventEndMillis = event.getEnd().getTime() -
                            event.getTimeZone().getOffset(event.getEnd().getTime());
                    final int left = (int) (((int) ((eventStartMillis - startMillis +
                            pad / 2) / (float) totalTime * width + 0.5f) + offset) * scale + 0.5f);
                    final int right = (int) (((int) ((eventEndMillis - startMillis +
                            pad / 2) / (float) totalTime * width + 0.5f) + offset) * scale + 0.5f);
                    final String title = event.getTitle() == null
                            ? "(" + getContext().getString(R.string._untitled) + ")"
                            : event.getTitle();
                    textPaint.getTextBounds(title, 0, title.length(), textBounds);

                    int x = left + (right - left) / 2;
                    final int stringW = textBounds.right;
                    final int stringOffset = - textBounds.top;
                    final int bgx0 = x - stringW / 2 - pad6;
                    final int bgx1 = x + stringW / 2 + pad6;

                    final int margin = pad2 * 2;
                    final int flightLeft = bgx0;
                    final int flightRight = bgx1;
                    final int flightTop = margin + (pad2 / 2);
                    
                    event.setPlaced(true);
                    fillPaint.setColor(backgroundColor);
                    // Draw a background behind the title.
                    canvas.drawRect(flightLeft, y * fullHeight + flightTop, flightRight, flightTop + y * fullHeight + textHeight + pad2, fillPaint);
                    // Draw the knob
                    canvas.drawBitmap(pokerBitmap, x - pokerBitmap.getWidth() / 2 + 1, y * fullHeight + flightTop - pokerBitmap.getHeight(), textPaint);
                    // Title text
                    canvas.drawText(title, x - textBounds.right / 2, flightTop + y * fullHeight + textHeight - (textHeight - stringOffset) / 2, textPaint);
                    // The row advances only after a label is drawn, so skipped events leave no
                    // empty rows.
                    y ++;
                }
            }
        }
    }

    /**
     * Needs a non-null events list, so setData must come before refresh. With zero visible events
     * the header and footer become GONE and take no layout space.
     */
    private void updateVisibility(final View header, final View footer, final ListView list) {
        // Count visible events and show or hide the header and footer.
        visibleEventCount = 0;
        for (CalendarEvent event : events) {
            if (event.getVisibility().isVisible()) {
                visibleEventCount++;
            }
        }
        // Everything may be invisible:
        if (visibleEventCount > 0) {
            header.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }
    }

    public void setData(final Viewport viewport,
                        final List<CalendarEvent> events,
                        final Date start,
                        final Date end,
                        final View header,
                        final ListView list,
                        final View footer) {
        this.viewport = viewport;
        this.events = events;
        startMillis = start.getTime();
        endMillis = end.getTime();
        this.headerView = header;
        this.listView = list;
        this.footerView = footer;

        // Counting now gives the first onDraw the visible count it depends on.
        updateVisibility(headerView, footerView, listView);
    }

    public void refresh() {
        // postInvalidate only schedules a redraw. When called on the UI thread, the recount below
        // finishes before that draw runs.
        postInvalidate();
        updateVisibility(headerView, footerView, listView);
    }
}
