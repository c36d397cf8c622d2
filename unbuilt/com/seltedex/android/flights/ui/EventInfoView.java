/*
 * Draws a horizontal timeline strip of events. Each event whose category is enabled becomes a
 * translucent band in its own color between its start and end, then gets a label on a colored
 * underbar with an icon above it, and a thin shadow is drawn along the left edge. setData must run
 * first: it supplies the TimeModel, whose zoom and scroll offset position everything, along with
 * the event list and the time range mapped across the width, and it shows or hides a parent
 * layout. onDraw clears each event's label-drawn flag in its band pass and sets it in the label
 * passes, so those flags are state shared between the passes. refresh redraws and, when given a
 * layout, recounts visible events to show or hide it again.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.seltedex.android.R;
import com.seltedex.android.util.DeviceUtil;
import com.seltedex.android.util.EventInfo;

import java.util.List;

public final class EventInfoView extends View {

    /**
     * Null until setData; while it is null, onDraw draws nothing, not even the shadow.
     */
    private TimeModel timelineState;
    private List<EventInfo> items;
    /**
     * Time range in milliseconds that is mapped onto the width, with padding on both sides.
     */
    private long viewStart, viewEnd;
    /**
     * Count of events with an enabled category, taken in setData and refresh; zero draws the "No
     * events" message, and more than three selects the packed label layout.
     */
    private int visibleCount;
    /**
     * One scratch rectangle reused by every text measurement in onDraw.
     */
    private final Rect textBounds;
    private final Paint labelPaint, emptyPaint;
    private final Paint barPaint;
    private final Paint borderPaint;
    /**
     * Fill color of the label underbars.
     */
    private final int barColor;
    /**
     * Converts dp to pixels; the lengths below use (int)(dp * density + 0.5f) to round.
     */
    private final float density;
    /**
     * Read once at construction; when true, the time range gets an extra 20% of padding.
     */
    private final boolean useDst;
    private final Bitmap labelIcon;
    private final GradientDrawable shadowDrawable;

    // Cached shadow picture, used when drawing without hardware acceleration
    private Picture picture;

    public EventInfoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Icon drawn above each label's underbar, decoded once for the life of the view.
        labelIcon =
            BitmapFactory.decodeResource(context.getResources(), R.drawable.poker);

        // Fades from a partly transparent black at the left to fully transparent, forming the
        // shadow along the view's left edge.
        shadowDrawable = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{Color.parseColor("#50000000"), 0});
        shadowDrawable.setShape(GradientDrawable.RECTANGLE);

        useDst = DeviceUtil.useDstPadding(context);
        density = context.getResources().getDisplayMetrics().density;
        barPaint = new Paint();
        borderPaint = new Paint();
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTextSize(
            context.getResources().getDimension(R.dimen.flightstrip_textsize));
        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPaint.setTextAlign(Paint.Align.CENTER);
        emptyPaint.setColor(Color.BLACK);
        emptyPaint.setTextSize(
            context.getResources().getDimension(R.dimen.routingsbar_cities_textsize));
        barColor = context.getResources().getColor(R.color.timebar_background);
        textBounds = new Rect();

        setOnClickListener(new EventInfoViewClickListener(this));
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        if (timelineState == null) {
            return;
        }

        if (items == null || items.size() == 0 || visibleCount == 0) {
            final String noEvents = "No events";
            // textBounds.top is negative, so subtracting half of it lowers the baseline by half
            // the text height to center it: a height of 100 and a top of -20 give a baseline at
            // 60.
            emptyPaint.getTextBounds(noEvents, 0, noEvents.length(), textBounds);
            canvas.drawText(
                noEvents,
                getWidth() / 2,
                getHeight() / 2 - textBounds.top / 2,
                emptyPaint);
        } else {
            // Bands are laid out at width times zoom, kept between 1 and 3 times the width, and
            // the rest of the zoom goes to a horizontal canvas scale. With width 400: zoom 0.5
            // gives layout 400 and scale 0.5; zoom 2 gives 800 and 1; zoom 6 gives 1200 and 2.
            float zoomLevel = timelineState.getZoomState().getZoom();
            int nonzoomedWidth = (int)(getWidth() * zoomLevel);
            float zoomFactor = 1.0f;
            if (nonzoomedWidth < getWidth()) {
                nonzoomedWidth = getWidth();
                zoomFactor = timelineState.getZoomState().getZoom();
            } else if (timelineState.getZoomState().getZoom() > 3.0f) {
                nonzoomedWidth = (int)(getWidth() * 3.0f);
                zoomFactor = timelineState.getZoomState().getZoom() / 3.0f;
            }

            // Scroll offset rounded to the nearest pixel; it is added to every x position.
            final int offset = (int)(timelineState.getScrollOffset() + 0.5f);
            // The range is cast to int, so it must stay below about 24.8 days of milliseconds.
            final int totalTime = (int)(viewEnd - viewStart);
            // Pad the range up to the next multiple of five hours.
            int paddedTime = 1000 * 60 * 60 * 5 - (totalTime % (1000 * 60 * 60 * 5));
            // Add at least 1 hour padding.
            if (paddedTime < 1000 * 60 * 60) {
                paddedTime += 1000 * 60 * 60;
            }
            // For a 12-hour range, 12h mod 5h is 2h, so the padding is 3h and the padded total
            // 15h; a 14.5-hour range pads 0.5h, raised to 1.5h, for 16h; an exact 10-hour range
            // pads a full 5h.
            int paddedTotal = totalTime + paddedTime;
            // Add 20% more padding when useDst is set.
            if (useDst) {
                // With useDst, a 12-hour range gets 3h plus 2.4h of padding, so the padded total
                // is 17.4h.
                paddedTime = (int)(paddedTime + totalTime * 0.2f);
                paddedTotal = totalTime + paddedTime;
            }

            final List<EventInfo> items = this.items;
            final int daysCount = items.size();
            if (items != null) {
                canvas.save();
                // Only x is scaled, so bands stretch by zoomFactor while keeping their full
                // height; the restore after the loop leaves the labels unscaled.
                canvas.scale(zoomFactor, 1.0f);
                for (int day = 0; day < daysCount; day++) {
                    final EventInfo event = items.get(day);
                    // Every event's flag is cleared here, enabled or not, before the label passes
                    // set it again.
                    event.setLabelDrawn(false);
                    if (!event.getCategory().isEnabled()) {
                        continue;
                    }

                    // Start and end become the event's local wall time by subtracting the offset
                    // that its time zone reports for each instant.
                    long msBefore = event.getStart().getTime() - event.getTimeZone().getOffset(
                      event.getStart().getTime());
                    long msAfter = event.getEnd().getTime() - event.getTimeZone().getOffset(
                      event.getEnd().getTime());

                    // Half the padding sits before viewStart, which centers the range: with a 12h
                    // range, a 15h padded total and a layout width of 1500, an event at viewStart
                    // lands at 150 and one at viewEnd at 1350, before the scroll offset is added.
                    int offsetBefore =
                        (int)((float)(msBefore - viewStart
                               + paddedTime / 2) / paddedTotal * nonzoomedWidth + 0.5f)
                        + offset;
                    int offsetAfter =
                        (int)((float)(msAfter - viewStart
                               + paddedTime / 2) / paddedTotal * nonzoomedWidth + 0.5f)
                        + offset;

                    int strokeFromLeft = offsetBefore;
                    int bracketedWidth = offsetAfter - offsetBefore;

                    barPaint.setColor(event.getColor());
                    borderPaint.setColor(event.getColor());
                    // Band fill at alpha 32 and edge lines at alpha 64 keep overlapping bands
                    // see-through.
                    barPaint.setAlpha(32);
                    borderPaint.setAlpha(64);
                    canvas.drawRect(
                        strokeFromLeft,
                        0,
                        strokeFromLeft + bracketedWidth,
                        getHeight(),
                        barPaint);
                    canvas.drawLine(
                        strokeFromLeft,
                        0,
                        strokeFromLeft,
                        getHeight(),
                        borderPaint);
                    canvas.drawLine(
                        strokeFromLeft + bracketedWidth,
                        0,
                        strokeFromLeft + bracketedWidth,
                        getHeight(),
                        borderPaint);
                    // Full alpha is restored on the shared bar paint after each band.
                    barPaint.setAlpha(255);
                }
                canvas.restore();
            }

            if (items != null) {
                // At density 2 these are 4, 12, 32 and 48 pixels.
                final int underbarHorizontalPadding = (int)(2 * density + 0.5f);
                final int labelHorizontalPadding = (int)(6 * density + 0.5f);
                final int underbarHeight = (int)(16 * density + 0.5f);
                final int vertPadding = (int)(24 * density + 0.5f);

                // With more than three visible events, labels are packed into rows without
                // overlap; otherwise each label gets its own row.
                if (visibleCount > 3) {
                    int done = 0;
                    // Each pass i fills one row: events are scanned in list order, and an
                    // unlabeled event is placed only if its underbar starts right of minStart,
                    // which is the previous label's end plus padding on that row. Events that
                    // don't fit wait for a later row, and there are at most as many rows as list
                    // entries.
                    for (int i = 0; i < daysCount; i++) {
                        // Reset for each row, so the first unlabeled event always fits.
                        int minStart = Integer.MIN_VALUE;
                        for (int day = 0; day < daysCount; day++) {
                            final EventInfo event = items.get(day);
                            if (!event.getCategory().isEnabled()) {
                                continue;
                            }
                            if (event.isLabelDrawn()) {
                                continue;
                            }

                            long msBefore =
                                event.getStart().getTime() - event.getTimeZone().getOffset(
                                    event.getStart().getTime());
                            long msAfter =
                                event.getEnd().getTime() - event.getTimeZone().getOffset(
                                    event.getEnd().getTime());

                            int offsetBefore =
                                (int)((float)(msBefore - viewStart
                                       + paddedTime / 2) / paddedTotal * nonzoomedWidth + 0.5f)
                                + offset;
                            int offsetAfter =
                                (int)((float)(msAfter - viewStart
                                       + paddedTime / 2) / paddedTotal * nonzoomedWidth + 0.5f)
                                + offset;

                            // Labels get round(zoom × 7) letters, with zoom clamped to 1..3, so 7
                            // letters at zoom 1 and 21 at zoom 3. A longer name keeps the limit
                            // minus 3 letters plus "...", so "Conference Day" at zoom 1 becomes
                            // "Conf...".
                            float maxZoom = zoomLevel;
                            if (maxZoom > 3.0f) {
                                maxZoom = 3.0f;
                            }
                            if (maxZoom < 1.0f) {
                                maxZoom = 1.0f;
                            }
                            int maxLettersPerLabel = (int)(maxZoom * 7f + 0.5f);
                            String label;
                            if (event.getName().length() > maxLettersPerLabel) {
                                label =  event.getName().substring(0, maxLettersPerLabel - 3) + "...";
                            } else {
                                label = event.getName();
                            }

                            labelPaint.getTextBounds(label, 0, label.length(), textBounds);
                            // The canvas scale is gone, so the band's midpoint is multiplied by
                            // zoomFactor here to line up with the drawn band.
                            int labelCenter =
                                (int)((offsetBefore + (offsetAfter - offsetBefore) / 2) * zoomFactor);
                            // right is the text's extent from its origin, and -top is its height
                            // above the baseline, since top is negative.
                            int labelWidth = textBounds.right;
                            int labelHeight = -textBounds.top;
                            int underbarStartX = labelCenter - labelWidth / 2 - labelHorizontalPadding;

                            if (underbarStartX > minStart) {
                                int underbarEndX = labelCenter + labelWidth / 2 + labelHorizontalPadding;
                                // At density 2 the padding is 4, so this offset is 4 * 2 + 2 = 10.
                                int underbarVertOffset = underbarHorizontalPadding * 2 + underbarHorizontalPadding / 2;
                                event.setLabelDrawn(true);
                                // Row i starts i * vertPadding down; at density 2, row 1 spans y
                                // 58 to 94, that is 48 + 10 to 48 + 32 + 4 + 10.
                                final int underbarStartY =
                                    (int)(i * vertPadding)
                                    + underbarVertOffset;
                                int underbarEndY =
                                    (int)(i * vertPadding) + underbarHeight + (int)underbarHorizontalPadding
                                    + underbarVertOffset;
                                barPaint.setColor(barColor);
                                canvas.drawRect(
                                    underbarStartX,
                                    underbarStartY,
                                    underbarEndX,
                                    underbarEndY,
                                    barPaint);
                                // The icon is centered over the label, shifted 1 pixel right, with
                                // its bottom on the underbar's top.
                                canvas.drawBitmap(
                                    labelIcon,
                                    labelCenter - labelIcon.getWidth() / 2 + 1,
                                    underbarStartY - labelIcon.getHeight(),
                                    labelPaint);
                                // The baseline is placed so that text of labelHeight sits centered
                                // in underbarHeight: with 32 and 20 it is 26 below the row top,
                                // plus the offset.
                                canvas.drawText(
                                    label,
                                    labelCenter - textBounds.right / 2,
                                    (int)(i * vertPadding)
                                    + underbarHeight - (underbarHeight - labelHeight) / 2
                                    + underbarVertOffset,
                                    labelPaint);
                                // Later labels in this row must start at least one padding past
                                // this underbar.
                                minStart =
                                    underbarEndX + labelHorizontalPadding;
                                ++done;
                            }
                        }

                        // All events have underbars
                        if (done == daysCount) {
                            // done counts labels across all rows, so the row loop stops once it
                            // equals the list size.
                            break;
                        }
                    }
                } else {
                    // With three or fewer visible events, each enabled event takes the next row in
                    // list order, with its full name and no overlap check.
                    int done = 0;
                    for (int day = 0; day < daysCount; day++) {
                        final EventInfo event = items.get(day);
                        if (!event.getCategory().isEnabled()) {
                            continue;
                        }
                        if (event.isLabelDrawn()) {
                            continue;
                        }

                        long msBefore =
                          event.getStart().getTime() - event.getTimeZone().getOffset(
                              event.getStart().getTime());
                        long msAfter =
                          event.getEnd().getTime() - event.getTimeZone().getOffset(
                              event.getEnd().getTime());

                        int offsetBefore =
                            (int)((float)(msBefore - viewStart + paddedTime / 2) / paddedTotal
                                * nonzoomedWidth + 0.5f)
                            + offset;
                        int offsetAfter =
                            (int)((float)(msAfter - viewStart + paddedTime / 2) / paddedTotal
                                * nonzoomedWidth + 0.5f)
                            + offset;

                        String label = event.getName();
                        labelPaint.getTextBounds(label, 0, label.length(), textBounds);
                        int labelCenter =
                            (int)((offsetBefore + (offsetAfter - offsetBefore) / 2) * zoomFactor);
                        int labelWidth = textBounds.right;
                        int labelHeight = -textBounds.top;
                        int underbarStartX = labelCenter - labelWidth / 2 - labelHorizontalPadding;
                        int underbarEndX = labelCenter + labelWidth / 2 + labelHorizontalPadding;
                        int underbarVertOffset = underbarHorizontalPadding * 2 + underbarHorizontalPadding / 2;
                        event.setLabelDrawn(true);
                        // Rows here are numbered by done, so disabled events leave no gaps.
                        final int underbarStartY = done * vertPadding + underbarVertOffset;
                        int underbarEndY =
                            done * vertPadding + underbarHeight + underbarHorizontalPadding
                            + underbarVertOffset;
                        barPaint.setColor(barColor);
                        canvas.drawRect(
                            underbarStartX,
                            underbarStartY,
                            underbarEndX,
                            underbarEndY,
                            barPaint);
                        canvas.drawBitmap(
                            labelIcon,
                            labelCenter - labelIcon.getWidth() / 2 + 1,
                            underbarStartY - labelIcon.getHeight(),
                            labelPaint);
                        canvas.drawText(
                            label,
                            labelCenter - textBounds.right / 2,
                            done * vertPadding
                            + underbarHeight - (underbarHeight - labelHeight) / 2
                            + underbarVertOffset,
                            labelPaint);

                        ++done;
                    }
                }
            }
        }

        // The shadow, 2.5 dp wide, covers the left edge from y 1 down. View.isHardwareAccelerated
        // exists only from Honeycomb, so older platforms and software rendering record the shadow
        // once into a Picture and replay it, while hardware-accelerated drawing paints the
        // drawable directly each time.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            // The Picture is recorded only while it is null, so its height stays that of the
            // canvas at the first draw.
            if (picture == null) {
                picture = new Picture();
                Canvas pictureCanvas = picture.beginRecording(
                    (int)(2.5 * density),
                    canvas.getHeight()
                );
                shadowDrawable.setBounds(0, 1, (int)(2.5 * density), canvas.getHeight());
                shadowDrawable.draw(pictureCanvas);
                canvas.drawPicture(picture);
            } else {
                canvas.drawPicture(picture);
            }
        } else {
            if (isHardwareAccelerated()) {
                shadowDrawable.setBounds(0, 1, (int)(2.5 * density), canvas.getHeight());
                shadowDrawable.draw(canvas);
            } else {
                if (picture == null) {
                    picture = new Picture();
                    Canvas pictureCanvas = picture.beginRecording(
                        (int)(2.5 * density),
                        canvas.getHeight()
                    );
                    shadowDrawable.setBounds(0, 1, (int)(2.5 * density), canvas.getHeight());
                    shadowDrawable.draw(pictureCanvas);
                    canvas.drawPicture(picture);
                } else {
                    canvas.drawPicture(picture);
                }
            }
        }
    }

    /**
     * Keeps the given list and state as they are and counts the events with an enabled category;
     * items and parentLayout must be non-null. The layout is made visible only when some event is
     * visible and DeviceUtil.isEventInfoEnabled() returns true. No redraw is requested here.
     */
    public final void setData(
        final TimeModel timelineState,
        final List<EventInfo> items,
        final long viewStart,
        final long viewEnd,
        final View parentLayout) {
        this.timelineState = timelineState;
        this.items = items;
        this.viewStart = viewStart;
        this.viewEnd = viewEnd;

        visibleCount = 0;
        for (EventInfo event : this.items) {
            if (!event.getCategory().isEnabled()) {
                continue;
            }
            ++visibleCount;
        }

        if (visibleCount > 0
            && DeviceUtil.isEventInfoEnabled()) {
            parentLayout.setVisibility(View.VISIBLE);
        } else {
            parentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws this view and updates the visibility of the given layout.
     *
     * @param parentLayout the layout to show or hide, or null to only redraw
     */
    public final void refresh(final View parentLayout) {
        // The redraw is queued first, so it happens even when no layout is given.
        invalidate();
        if (parentLayout == null) {
            return;
        }

        // Recounting picks up categories enabled or disabled since setData; items must already be
        // set.
        visibleCount = 0;
        for (EventInfo event : items) {
            if (!event.getCategory().isEnabled()) {
                continue;
            }
            ++visibleCount;
        }

        if (visibleCount > 0
            && DeviceUtil.isEventInfoEnabled()) {
            parentLayout.setVisibility(View.VISIBLE);
        } else {
            parentLayout.setVisibility(View.GONE);
        }
    }
}
