/*
 * Draws one row of a flight timeline: the route's segments as coloured bars on a time axis, the
 * layovers between them, labels, optional calendar events behind them, and decorative borders and
 * shadows. Callers must call setZoom, setTimeRange and setRoute before the first draw, because
 * onDraw reads timeModel, the time window and the route's segments without checks. Each time value
 * maps to an x position as its fraction of a padded period, times canvasWidth, plus the scroll
 * offset held by the shared TimeModel. Zoom up to 3x widens the drawing; zoom below 1 or above 3
 * is done by scaling the canvas horizontally. The paints, colours, wifi bitmap, legacy shadow and
 * zoom anchor are static, so all instances share them and each draw sets colours before use.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.seltedex.android.R;
import com.seltedex.android.flights.data.model.Airline;
import com.seltedex.android.flights.data.model.FlightRoute;
import com.seltedex.android.flights.data.model.FlightSegment;
import com.seltedex.android.util.DayFormatter;
import app.util.ScreenUtils;
import com.seltedex.android.util.EventInfo;

import java.util.List;

/**
 * A drawing-only view. None of the setters calls invalidate, so callers must trigger a redraw
 * themselves after changing route, zoom, time range, selection or expansion.
 */
public final class RoutingView extends View {
	/**
	 * Full display width in pixels, read once. The zoom anchoring subtracts it from the gesture
	 * focus to place the focus relative to this view.
	 */
	private final int screenWidth;
	/**
	 * Height of the flight bar in pixels. The (int) cast truncates the dimension; the bar is
	 * centred vertically in the view.
	 */
	private final int stripHeight;
	private final float density;

	/**
	 * Supplies scale, scaling state, focus and scroll offset. onDraw also writes the scroll range
	 * and, while pinching, the offset back into it.
	 */
	private TimeModel timeModel;
	private TimeBarPainter timeBarPainter;
	/**
	 * Visible time window in milliseconds; onDraw maps every segment and event relative to
	 * startTime.
	 */
	private long startTime;
	private long endTime;

	private FlightRoute route;
	private int rowIndex;
	/**
	 * Raw list of EventInfo objects drawn as tinted columns behind the route; may be null, in
	 * which case no events are drawn.
	 */
	private List events;
	private boolean selected;
	private boolean expanded;
	/**
	 * Pinch anchor kept statically, so every row in the list anchors to the same offset and scroll
	 * range captured on the first scaling frame of a gesture.
	 */
	private static boolean zoomAnchored = false;
	private static int anchorX;
	private static int anchorOffset;

	private final boolean isTablet;

	/**
	 * Paints and rects are shared by all instances; every use sets its colour, alpha, alignment or
	 * typeface first and restores alignment and typeface afterwards.
	 */
	private static final Paint fillPaint = new Paint();
	private static final Paint strokePaint;
	private static final Paint textPaint;
	private static final Rect textBounds;
	private static final Rect bitmapDestRect;
	private static final Rect bitmapSrcRect;

	/**
	 * Set on the first construction, so the colours, dimensions and bitmap below are read from the
	 * first context's resources only and kept for the class's lifetime.
	 */
	private static boolean resourcesLoaded = false;
	private static Bitmap wifiBitmap;
	private static int evenRowAccentTop;
	private static int oddRowAccentTop;
	private static int accentBottom;
	private static int layoverColor;
	private static int layoverStrokeColor;
	private static int selectedBackground;
	private static int routingTextColor;
	private static int routingLineColor;
	private static int infoButtonWidth;
	private static int infoEvenColor;
	private static int infoOddColor;
	private static int infoEvenDarkLine;
	private static int infoOddDarkLine;
	private static int infoEvenLightLine;
	private static int infoOddLightLine;
	/**
	 * Left-edge shadow shared by all rows; the two pictures cache its recording for collapsed and
	 * expanded rows on the software-rendering path.
	 */
	private static GradientDrawable legacyShadow;
	private static Picture legacyShadowPicture;
	private static Picture legacyShadowPictureAlt;

	/**
	 * Per-row shadow under the bar's top edge. Its width follows the route span, so it cannot be
	 * shared like the legacy one.
	 */
	private final GradientDrawable shadowDrawable;
	private final Picture shadowPicture;
	/**
	 * True once shadowPicture holds a recording for the current route; setRoute and any scaling
	 * frame clear it so the picture is recorded again at the new width.
	 */
	private boolean shadowRecorded;

	static {
		fillPaint.setStyle(Paint.Style.FILL);

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(0);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);

		textBounds = new Rect();
		bitmapDestRect = new Rect();
		bitmapSrcRect = new Rect();
	}

	public RoutingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = context.getResources();
		screenWidth = res.getDisplayMetrics().widthPixels;
		stripHeight = (int) res.getDimension(R.dimen.flightstrip_height);
		density = res.getDisplayMetrics().density;

		isTablet = ScreenUtils.isTablet();

		// textPaint is static, so each new view sets the text size for every row; all rows end up
		// with the size from the latest constructor.
		textPaint.setTextSize(res.getDimension(R.dimen.flightstrip_textsize));

		// Makes sure the framework calls onDraw for this view.
		setWillNotDraw(false);

		// The flag is set before loading, so the block runs once no matter how many rows are
		// created.
		if (!resourcesLoaded) {
			resourcesLoaded = true;
			wifiBitmap = BitmapFactory.decodeResource(res, R.drawable.wifi);
			evenRowAccentTop = res.getColor(R.color.flightbar_evenrow_accent_top);
			oddRowAccentTop = res.getColor(R.color.flightbar_oddrow_accent_top);
			accentBottom = res.getColor(R.color.flightbar_accent_bottom);
			layoverColor = res.getColor(R.color.layover_color);
			layoverStrokeColor = res.getColor(R.color.layover_stroke_color);
			routingTextColor = res.getColor(R.color.routing_view_text_color);
			routingLineColor = res.getColor(R.color.routing_view_line_color);
			selectedBackground = res.getColor(R.color.selected_leg_background);
			infoButtonWidth = (int) res.getDimension(R.dimen.actionbarcompat_button_width);
			infoEvenColor = res.getColor(R.color.routing_view_infobutton_color_even);
			infoOddColor = res.getColor(R.color.routing_view_infobutton_color_odd);
			infoEvenDarkLine = res.getColor(R.color.routing_view_infobutton_darkline_even);
			infoOddDarkLine = res.getColor(R.color.routing_view_infobutton_darkline_odd);
			infoEvenLightLine = res.getColor(R.color.routing_view_infobutton_lightline_even);
			infoOddLightLine = res.getColor(R.color.routing_view_infobutton_lightline_odd);

			// Horizontal gradient from a translucent colour to fully transparent (0), drawn as a
			// thin strip along the view's left edge at the end of onDraw.
			legacyShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {Color.parseColor("#50000000"), 0});
			legacyShadow.setShape(GradientDrawable.RECTANGLE);
		}

		// Vertical gradient fading to transparent. onDraw sizes it to the bar width and a height
		// of about 2*density from the bar top.
		shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.parseColor("#60666666"), 0});
		shadowDrawable.setShape(GradientDrawable.RECTANGLE);

		shadowPicture = new Picture();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		final int height = getHeight();
		final float heightOver2 = height / 2f;
		// factor is the raw zoom. It picks canvasWidth and the extra horizontal canvas scale
		// (scaleFactor) used for segments and events.
		float factor = timeModel.getScaleState().getScale();
		float startY = (height - stripHeight) / 2f;
		int canvasWidth = (int) (getWidth() * factor);
		float scaleFactor;
		// Three regimes, for a 400 px view. Scale 0.5 gives a canvasWidth of 400 and a scaleFactor
		// of 0.5, so the canvas shrinks the drawing. Scale 2 gives a canvasWidth of 800 and a
		// scaleFactor of 1. Scale 6 caps the canvasWidth at 1200 and gives a scaleFactor of 2, so
		// the canvas stretches the rest.
		if (canvasWidth < getWidth()) {
			canvasWidth = getWidth();
			scaleFactor = timeModel.getScaleState().getScale();
		} else if (timeModel.getScaleState().getScale() > 3) {
			canvasWidth = (int) (getWidth() * 3);
			scaleFactor = (timeModel.getScaleState().getScale() / 3f);
		} else {
			scaleFactor = 1;
		}
		// Applied inside stretched or shrunk canvases so labels and icons keep their natural
		// width.
		float reverseScaleFactor = 1 / scaleFactor;
		float stripHeightOver2 = stripHeight / 2f;
		// Scrollable distance is the part of the widened drawing beyond the view, for example 800
		// - 400 = 400 at scale 2; it is 0 whenever the scale is 1 or below.
		timeModel.setScrollRange(canvasWidth - getWidth());
		// background fill
		if (rowIndex % 2 == 0) {
			if (selected) {
				fillPaint.setColor(selectedBackground);
				canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
			}
			if (expanded) {
				fillPaint.setColor(infoEvenColor);
				canvas.drawRect(getWidth() - infoButtonWidth, 0, getWidth(), getHeight(), fillPaint);
				strokePaint.setColor(infoEvenDarkLine);
				// Two one-pixel separators just inside the info-button area: a dark line at +2 and
				// a light line at +1.
				canvas.drawLine(getWidth() - infoButtonWidth + 2, 0, getWidth() - infoButtonWidth + 2, getHeight(), strokePaint);
				strokePaint.setColor(infoEvenLightLine);
				canvas.drawLine(getWidth() - infoButtonWidth + 1, 0, getWidth() - infoButtonWidth + 1, getHeight(), strokePaint);
			}
		} else {
			if (selected) {
				fillPaint.setColor(selectedBackground);
				canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
			}
			if (expanded) {
				fillPaint.setColor(infoOddColor);
				canvas.drawRect(getWidth() - infoButtonWidth, 0, getWidth(), getHeight(), fillPaint);
				strokePaint.setColor(infoOddDarkLine);
				canvas.drawLine(getWidth() - infoButtonWidth + 2, 0, getWidth() - infoButtonWidth + 2, getHeight(), strokePaint);
				strokePaint.setColor(infoOddLightLine);
				canvas.drawLine(getWidth() - infoButtonWidth + 1, 0, getWidth() - infoButtonWidth + 1, getHeight(), strokePaint);
			}
		}

		// Keep the offset anchored while scaling
		if (timeModel.getScaleState().isScaling()) {
			// Captures the offset and scroll range once per gesture; zoomAnchored is cleared on
			// the first frame that is not scaling.
			if (!zoomAnchored) {
				zoomAnchored = true;
				anchorX = (int) (timeModel.getOffset() + 0.5f);
				anchorOffset = canvasWidth - getWidth();
			}
			// How much the scroll range has grown since the gesture started; negative when zooming
			// out.
			int range = (canvasWidth - getWidth()) - anchorOffset;
			// Focus x minus the gap between the screen width and the view width, clamped at 0 and
			// then divided by the view width to give a 0..1 fraction.
			int offscreenDelta = timeModel.getScaleState().getFocusX() - (screenWidth - getWidth());
			if (offscreenDelta < 0) {
				offscreenDelta = 0;
			}
			float percOffscreen = Math.abs((offscreenDelta) / (float) (getWidth()));
			if (percOffscreen < 0) {
				percOffscreen = 0;
			}
			if (percOffscreen > 1) {
				percOffscreen = 1;
			}
			float dampedPercOffscreen = percOffscreen;
			float damping = 1.0f;
			// With damping 1 this becomes 2p - 0.5, clamped to 0..1. p = 0.25 gives 0, which keeps
			// anchorX. p = 0.5 gives 0.5. p = 0.75 gives 1, which shifts by the whole range. A
			// focus near the left keeps the start fixed, and one near the right keeps the end
			// fixed.
			dampedPercOffscreen = dampedPercOffscreen + (dampedPercOffscreen - 0.5f) * damping;
			if (dampedPercOffscreen < 0) {
				dampedPercOffscreen = 0;
			}
			if (dampedPercOffscreen > 1) {
				dampedPercOffscreen = 1;
			}
			int newTimeModel = anchorX - (int) (dampedPercOffscreen * range + 0.5f);
			// Above 3x the canvas width no longer grows, so the offset is left alone and only
			// scaleFactor changes.
			if (timeModel.getScaleState().getScale() <= 3) {
				timeModel.setOffset(newTimeModel);
			}
		} else {
			zoomAnchored = false;
		}

		// Rounded scroll offset added to every time-derived x position below.
		final int canvasOffset = (int) (timeModel.getOffset() + 0.5f);

		// The (int) cast wraps for windows longer than Integer.MAX_VALUE milliseconds, about 24.8
		// days.
		final int period = (int) (endTime - startTime);

		// Pad the period up to a five-hour boundary, adding an hour if the padding is less than one
		int hourInMillis = 60 * 60 * 1000;
		int fiveHours = 5 * 60 * 60 * 1000;
		// Example: a 12 h period has 2 h past a 5 h multiple, so pad = 3 h and the total is 15 h.
		// For 14.5 h, pad = 0.5 h, which is under an hour, so it becomes 1.5 h and the total is 16
		// h. An exact 10 h gives a pad of 5 h, not 0.
		int pad = (fiveHours - period % fiveHours);
		if (pad < hourInMillis) {
			pad += hourInMillis;
		}
		int totalPeriod = period + pad;
		float y0 = startY;
		float y1 = y0 + stripHeight;
		if (isTablet) {
			// Tablets add 20% of the period. The int += float compound assignment truncates, so
			// for 12 h pad goes from 3 h to 5.4 h and the total to 17.4 h.
			pad += period * 0.2f;
			totalPeriod = period + pad;
		}

		// Reads element 0 and the last element directly, so the route must have at least one
		// segment.
		final List segments = route.getSegments();

		final FlightSegment first = (FlightSegment) segments.get(0);
		final FlightSegment last = (FlightSegment) segments.get(segments.size() - 1);
		// Origin offset at the first departure and destination offset at the last departure, both
		// passed to the time-bar painter.
		long startAirportTimeZoneOffset = first.getOrigin().getTimeZone().getOffset(first.getDepartureDate().getTime());
		long endAirportTimeZoneOffset = last.getDestination().getTimeZone().getOffset(last.getDepartureDate().getTime());

		// The final flag is true only when the view is neither pinching nor expanded.
		timeBarPainter.draw(
				canvas,
				strokePaint,
				canvasWidth,
				getWidth(),
				height,
				totalPeriod,
				startTime,
				startAirportTimeZoneOffset,
				endAirportTimeZoneOffset,
				pad,
				canvasOffset,
				(!timeModel.getScaleState().isScaling() && !expanded));

		final long segmentsStartTime = first.getDepartureDate().getTime();
		final long segmentsEndTime = last.getArrivalDate().getTime();
		final int totalSegmentsTimePeriod = (int) (segmentsEndTime - segmentsStartTime);
		// Route span converted to canvas pixels with the same fraction-of-totalPeriod mapping; it
		// sets the bar extent, borders and shadow width.
		final float totalSegmentsDpPeriod = ((float) (totalSegmentsTimePeriod) / totalPeriod) * canvasWidth;

		// Half the pad goes before startTime, which centres the window. Example: with pad 3 h and
		// a departure 2 h after startTime, startMs is 3.5 h, and out of 15 h on an 800 px canvas
		// that gives about 187 px.
		int startMs = (int) (segmentsStartTime - startTime + pad / 2);
		float startFactor = (float) startMs / totalPeriod;
		float startDp;
		// Below 1x the canvas is not scaled at this point, so the shrink is applied to the start
		// position directly.
		if (scaleFactor < 1) {
			startDp = startFactor * scaleFactor * canvasWidth;
		} else {
			startDp = startFactor * canvasWidth;
		}
		// Start position before scrolling, used when compensating the shrink transform for
		// segments.
		final float relativeStartDp = startDp;
		startDp += canvasOffset;

		// draw white line on top
		fillPaint.setColor(0xFFFFFFFF);
		// Uses fillPaint's current colour, which is set to opaque white just above.
		canvas.drawLine(0, 0, canvasWidth, 0, fillPaint);

		// paint events
		final List events = this.events;
		// The events size is read before the null check, so a null list gives a size of 0 and is
		// skipped.
		final int eventsSize = events != null ? events.size() : 0;
		if (events != null) {
			canvas.save();
			// Events are laid out in unscaled canvas units and stretched by scaleFactor, so their
			// x positions follow zoom beyond 3x and below 1x.
			canvas.scale(scaleFactor, 1);
			for (int eventIndex = 0; eventIndex < eventsSize; eventIndex++) {
				EventInfo event = (EventInfo) events.get(eventIndex);
				if (event.getCalendar().isVisible()) {
					// Subtracts the event's time-zone offset at that instant before mapping, so
					// event times are placed on a different basis from segment times, which are
					// used as stored.
					long s = event.getStartDate().getTime() - event.getTimeZone().getOffset(event.getStartDate().getTime());
					long e = event.getEndDate().getTime() - event.getTimeZone().getOffset(event.getEndDate().getTime());
					// Same mapping as segments: (time - startTime + pad/2) / totalPeriod *
					// canvasWidth, rounded, plus the scroll offset.
					int dp0 = (int) (((float) (s - startTime + pad / 2) / totalPeriod) * canvasWidth + 0.5f) + canvasOffset;
					int dp1 = (int) (((float) (e - startTime + pad / 2) / totalPeriod) * canvasWidth + 0.5f) + canvasOffset;
					fillPaint.setColor(event.getColor());
					strokePaint.setColor(event.getColor());
					// Expanded rows fade events further so the route labels stay readable.
					if (expanded) {
						fillPaint.setAlpha(28);
						strokePaint.setAlpha(48);
					} else {
						fillPaint.setAlpha(96);
						strokePaint.setAlpha(160);
					}
					canvas.save();
					canvas.translate(dp0, 0);
					canvas.drawRect(0, 0, dp1 - dp0 + 0, height, fillPaint);
					canvas.drawLine(0, 0, 0, height, strokePaint);
					canvas.drawLine(dp1 - dp0 + 0, 0, dp1 - dp0 + 0, height, strokePaint);
					canvas.restore();
					// Restores opacity on fillPaint, which is reused for the route bars, after the
					// event tint.
					fillPaint.setAlpha(255);
				}
			}
			canvas.restore();
		}

		// paint segments
		canvas.save();


		// Counter scale label
		if (scaleFactor < 1) {
			// Below 1x this shifts the segment group right by (1 - scaleFactor) times its start
			// and half its span, then shrinks it.
			canvas.translate((1 - scaleFactor) * (totalSegmentsDpPeriod / 2), 0);
			canvas.translate((1 - scaleFactor) * relativeStartDp, 0);
			canvas.scale(scaleFactor, 1);
		} else if (scaleFactor > 1) {
			// Above 1x this pulls the group left by the width it gains when stretched, rounded,
			// before scaling it.
			canvas.translate(-((int) (totalSegmentsDpPeriod * scaleFactor + 0.5f) - totalSegmentsDpPeriod), 0);
			canvas.scale(scaleFactor, 1);
		}

		// Right edge of the last layover-duration label drawn, used to skip labels that would
		// overlap it.
		float lastLayoverEnd = -1;

		final int segmentsSize = segments.size();
		// -1 marks the first segment, which has no layover before it.
		long previousSegmentEnd = -1;
		Airline previousArrivalCarrier = null;
		for (int segmentsIndex = 0; segmentsIndex < segmentsSize; segmentsIndex++) {
			FlightSegment segment = (FlightSegment) segments.get(segmentsIndex);
			final long startTimeMillis = segment.getDepartureDate().getTime();
			final long endTimeMillis = segment.getArrivalDate().getTime();
			final int duration = (int) (endTimeMillis - startTimeMillis);
			final float durationFactor = duration / ((float) totalPeriod);
			// The extra pixel makes neighbouring bars and layovers overlap so no gap shows between
			// them.
			float segmentWidth = (duration / ((float) totalPeriod) * canvasWidth) + 1;
			// For the first segment this reduces to startDp, because startMs holds the same
			// offset; later segments shift by their departure distance from the first, scaled to
			// the canvas.
			float segmentStart = (startDp + (((startTimeMillis - startTime) - startMs + pad / 2) / ((float) totalPeriod) * canvasWidth));

			// paint flightbar
			fillPaint.setColor(segment.getMarketingCarrier().getColor());
			canvas.drawRect(segmentStart, startY, segmentStart + segmentWidth, y1, fillPaint);

			// Short label: carrier+flightnumber
			String shortLabel = segment.getMarketingCarrier().getFlightLabel();
			// Compares carrier objects by reference; when they differ, an asterisk marks a flight
			// operated by another airline.
			if (segment.getMarketingCarrier() != segment.getOperatingCarrier()) {
				shortLabel += '*';
			}
			int shortLabelWidth = (int) (textPaint.measureText(shortLabel, 0, shortLabel.length()) + 0.5f);
			// Each fit test checks the label against the bar's on-screen width in the current zoom
			// regime: the canvas width between 1x and 3x, the width times factor below 1x, and the
			// view width times the duration fraction times factor above 3x. Wifi labels need room
			// for the icon plus 10*density; plain labels need 4*density.
			if (segment.hasWifi()) {
				// Wifi
				if ((factor >= 1 && factor <= 3 && segmentWidth > (shortLabelWidth + 10 * density + wifiBitmap.getWidth())) ||
					(factor < 1 && segmentWidth * factor > (shortLabelWidth + 10 * density + wifiBitmap.getWidth())) ||
					(factor > 3 && getWidth() * durationFactor * factor > (shortLabelWidth + 10 * density + wifiBitmap.getWidth()))) {
					textPaint.getTextBounds(shortLabel, 0, shortLabel.length(), textBounds);
					// Centres the label text within the bar; the icon is then drawn to its left.
					float labelXOffset = (segmentWidth - shortLabelWidth) / 2f;
					// center label
					canvas.save();
					canvas.translate(segmentStart + labelXOffset, 0);
					// counter scale label
					canvas.scale(reverseScaleFactor, 1);
					// undo label center
					canvas.translate(-(wifiBitmap.getWidth() / 2f), 0);
					// draw wifi
					canvas.drawBitmap(wifiBitmap, 0, heightOver2 + (Math.abs(textBounds.top / 2f)) - wifiBitmap.getHeight(), textPaint);
					// The icon's bottom edge sits half the text ascent below the vertical middle,
					// level with the text baseline drawn next.
					canvas.restore();
					// center label
					canvas.save();
					canvas.translate(labelXOffset + segmentStart, 0);
					// counter scale label
					canvas.scale(reverseScaleFactor, 1);
					// undo label center
					canvas.translate(-(wifiBitmap.getWidth() / 2f), 0);
					// re-scale
					canvas.scale(scaleFactor, 1);
					// Moves past the icon and down to the baseline, at half the text ascent below
					// the middle plus 1.
					canvas.translate(wifiBitmap.getWidth(), Math.abs(textBounds.top / 2f) + heightOver2 + 1);
					// counter scale label
					canvas.scale(reverseScaleFactor, 1);
					textPaint.setColor(0xFFFFFFFF);
					// draw
					canvas.drawText(shortLabel, 3 * density, 0, textPaint);
					canvas.restore();
				} else {
					// The fallback keeps only the text before the first space, and re-adds the
					// asterisk that the rebuilt label lost.
					shortLabel = segment.getMarketingCarrier().getFlightLabel();
					shortLabel = shortLabel.split(" ")[0];
					if (segment.getMarketingCarrier() != segment.getOperatingCarrier()) {
						shortLabel += '*';
					}
					shortLabelWidth = (int) (textPaint.measureText(shortLabel, 0, shortLabel.length()) + 0.5f);
					textPaint.getTextBounds(shortLabel, 0, shortLabel.length(), textBounds);
					if ((factor >= 1 && factor <= 3 && segmentWidth > (shortLabelWidth + 10 * density + wifiBitmap.getWidth())) ||
						(factor < 1 && segmentWidth * factor > (shortLabelWidth + 10 * density + wifiBitmap.getWidth())) ||
						(factor > 3 && getWidth() * durationFactor * factor > (shortLabelWidth + 10 * density + wifiBitmap.getWidth()))) {
						float labelXOffset = (segmentWidth - shortLabelWidth) / 2f;
						// center label
						canvas.save();
						canvas.translate(segmentStart + labelXOffset, 0);
						// counter scale label
						canvas.scale(reverseScaleFactor, 1);
						// undo label center
						canvas.translate(-(wifiBitmap.getWidth() / 2f), 0);
						// draw wifi
						canvas.drawBitmap(wifiBitmap, 0, heightOver2 + (Math.abs(textBounds.top / 2f)) - wifiBitmap.getHeight(), textPaint);
						canvas.restore();
						// center label
						canvas.save();
						canvas.translate(labelXOffset + segmentStart, 0);
						// counter scale label
						canvas.scale(reverseScaleFactor, 1);
						// undo label center
						canvas.translate(-(wifiBitmap.getWidth() / 2f), 0);
						// re-scale
						canvas.scale(scaleFactor, 1);
						canvas.translate(wifiBitmap.getWidth(), Math.abs(textBounds.top / 2f) + heightOver2 + 1);
						// counter scale label
						canvas.scale(reverseScaleFactor, 1);
						textPaint.setColor(0xFFFFFFFF);
						// draw
						canvas.drawText(shortLabel, 3 * density, 0, textPaint);
						canvas.restore();
					} else {
						// center label
						canvas.save();
						// Neither label fits, so only the icon is drawn, centred on the bar.
						canvas.translate(segmentWidth / 2f + segmentStart, 0);
						// counter scale label
						canvas.scale(reverseScaleFactor, 1);
						// On-screen bar width. At half the icon width or less nothing is drawn;
						// between half and full width the icon is cropped equally on both sides.
						int widthScaled = (int) (segmentWidth * factor);
						if (widthScaled > (wifiBitmap.getWidth() / 2)) {
							if (widthScaled < wifiBitmap.getWidth()) {
								bitmapDestRect.left = 0;
								bitmapDestRect.right = (int) (segmentWidth * factor);
								bitmapDestRect.top = (int) (stripHeightOver2 + startY - (wifiBitmap.getHeight() / 2f));
								bitmapDestRect.bottom = bitmapDestRect.top + wifiBitmap.getHeight();
								// Example: a 40 px icon in a 30 px bar gives remove = (10 / 2 +
								// 0.5) truncated to 5, so source columns 5..35 are drawn into
								// destination 0..30.
								int remove = (int) ((wifiBitmap.getWidth() - bitmapDestRect.right) / 2f + 0.5f);
								bitmapSrcRect.top = 0;
								bitmapSrcRect.bottom = wifiBitmap.getHeight();
								bitmapSrcRect.left = remove;
								bitmapSrcRect.right = wifiBitmap.getWidth() - remove;
								canvas.translate(-(bitmapDestRect.right / 2f), 0);
								canvas.drawBitmap(wifiBitmap, bitmapSrcRect, bitmapDestRect, textPaint);
							} else {
								// undo label center
								canvas.translate(-(wifiBitmap.getWidth() / 2f), 0);
								canvas.drawBitmap(wifiBitmap, 0, stripHeightOver2 + startY - (wifiBitmap.getHeight() / 2f), textPaint);
							}
						}
						canvas.restore();
					}
				}
			} else if ((factor >= 1 && factor <= 3 && segmentWidth > (shortLabelWidth + 4 * density)) ||
					   (factor < 1 && segmentWidth * factor > (shortLabelWidth + 4 * density)) ||
					   (factor > 3 && getWidth() * durationFactor * factor > (shortLabelWidth + 4 * density))) {
				// The full label fits, so it is centred with CENTER alignment. The vertical
				// position reuses whatever textBounds last held.
				shortLabel = segment.getMarketingCarrier().getFlightLabel();
				if (segment.getMarketingCarrier() != segment.getOperatingCarrier()) {
					shortLabel += '*';
				}
				textPaint.setTextAlign(Align.CENTER);
				// center label
				canvas.save();
				canvas.translate(segmentWidth / 2f + segmentStart, Math.abs(textBounds.top / 2f) + heightOver2 + 1);
				// counter scale label
				canvas.scale(reverseScaleFactor, 1);
				textPaint.setColor(0xFFFFFFFF);
				canvas.drawText(shortLabel, 0, 0, textPaint);
				canvas.restore();
				textPaint.setTextAlign(Align.LEFT);
			} else {
				// Same first-word fallback as the wifi case; if even that does not fit, the bar
				// stays unlabelled.
				shortLabel = segment.getMarketingCarrier().getFlightLabel();
				shortLabel = shortLabel.split(" ")[0];
				if (segment.getMarketingCarrier() != segment.getOperatingCarrier()) {
					shortLabel += '*';
				}
				shortLabelWidth = (int) (textPaint.measureText(shortLabel, 0, shortLabel.length()) + 0.5f);
				textPaint.getTextBounds(shortLabel, 0, shortLabel.length(), textBounds);
				if ((factor >= 1 && factor <= 3 && segmentWidth > (shortLabelWidth + 4 * density)) ||
					(factor < 1 && segmentWidth * factor > (shortLabelWidth + 4 * density)) ||
					(factor > 3 && getWidth() * durationFactor * factor > (shortLabelWidth + 4 * density))) {
					textPaint.setTextAlign(Align.CENTER);
					// center label
					canvas.save();
					canvas.translate(segmentWidth / 2f + segmentStart, Math.abs(textBounds.top / 2f) + heightOver2 + 1);
					// counter scale label
					canvas.scale(reverseScaleFactor, 1);
					textPaint.setColor(0xFFFFFFFF);
					canvas.drawText(shortLabel, 0, 0, textPaint);
					canvas.restore();
					textPaint.setTextAlign(Align.LEFT);
				}
			}
			// layovers
			if (previousSegmentEnd != -1) {
				// Gap between the previous arrival and this departure; it is drawn to the left of
				// the current bar, ending at segmentStart.
				final int layoverDuration = (int) (startTimeMillis - previousSegmentEnd);
				final float layoverWidth = (layoverDuration / ((float) totalPeriod) * canvasWidth) + 1;
				final float middleOfLayover = layoverWidth / 2;
				final float startOfLayover = segmentStart - layoverWidth;
				// Base strip in the current carrier colour, still set on fillPaint, so the inset
				// layover box has coloured edges.
				canvas.drawRect(startOfLayover, startY, segmentStart, y1, fillPaint);
				if (expanded && !timeModel.getScaleState().isScaling()) {
					canvas.save();
					String formattedDuration = DayFormatter.formatDuration(layoverDuration);
					textPaint.getTextBounds(formattedDuration, 0, formattedDuration.length(), textBounds);
					int labelLeft = (int) (textBounds.left / 2f + 0.5f);
					float labelLeftInCanvas = segmentStart - middleOfLayover - labelLeft;
					// A duration label is drawn only if its left edge lies past the recorded end
					// of the previous one; skipped labels leave lastLayoverEnd unchanged.
					if (labelLeftInCanvas > lastLayoverEnd) {
						lastLayoverEnd = labelLeftInCanvas + textBounds.left;
						canvas.translate(segmentStart - middleOfLayover, startY - 6 * density);
						textPaint.setTypeface(Typeface.DEFAULT);
						textPaint.setTextAlign(Align.CENTER);
						textPaint.setColor(0xFFFFFFFF);
						// Drawing in white one pixel lower and then in the text colour gives each
						// label a light underline effect; the same pattern is used below.
						canvas.drawText(formattedDuration, 0, 1, textPaint);
						textPaint.setColor(routingTextColor);
						canvas.drawText(formattedDuration, 0, 0, textPaint);
						textPaint.setTextAlign(Align.LEFT);
					}
					canvas.restore();
				}
				// fill
				fillPaint.setColor(layoverColor);
				// Inset by 2 px vertically and half a pixel horizontally, so the base strip shows
				// as a frame.
				canvas.drawRect(startOfLayover + 0.5f, startY + 2, segmentStart - 0.5f, y1 - 2, fillPaint);
				// border
				strokePaint.setColor(layoverStrokeColor);
				canvas.drawRect(startOfLayover + 0.5f, startY + 2, segmentStart - 0.5f, y1 - 2, strokePaint);
				textPaint.setTypeface(Typeface.DEFAULT);
				final String airlineText;
				// previousArrivalCarrier holds the previous segment's destination. When it is a
				// different object from this origin, both codes are shown as "prev/origin".
				if (previousArrivalCarrier != null && previousArrivalCarrier != segment.getOrigin()) {
					airlineText = previousArrivalCarrier.getCode() + '/' + segment.getOrigin().getCode();
				} else {
					airlineText = segment.getOrigin().getCode();
				}
				int airlineTextWidth = (int) (textPaint.measureText(airlineText, 0, airlineText.length()) + 0.5f);
				// Same three zoom regimes as the flight labels, with a margin of 2*density.
				if ((factor >= 1 && factor <= 3 && layoverWidth > (airlineTextWidth + 2 * density)) ||
					(factor < 1 && layoverWidth * factor > (airlineTextWidth + 2 * density)) ||
					(factor > 3 && (layoverDuration / ((float) totalPeriod)) * getWidth() * factor > (airlineTextWidth + 2 * density))) {
					canvas.save();
					canvas.translate(segmentStart - middleOfLayover, Math.abs(textBounds.top / 2f) + heightOver2);
					// counter scale label
					canvas.scale(reverseScaleFactor, 1);
					textPaint.setTextAlign(Align.CENTER);
					textPaint.setColor(0xFFFFFFFF);
					canvas.drawText(airlineText, 0, 1, textPaint);
					// Single codes are drawn in dark grey and "a/b" airport changes in red.
					if (!airlineText.contains("/")) {
						textPaint.setColor(0xFF444444);
					} else {
						textPaint.setColor(0xFFFF0000);
					}
					canvas.drawText(airlineText, 0, 0, textPaint);
					textPaint.setTextAlign(Align.LEFT);
					canvas.restore();
				}
				textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			}
			previousSegmentEnd = endTimeMillis;
			// Kept for the next iteration's layover and airport-change checks.
			previousArrivalCarrier = segment.getDestination();
		}

		// x0 and x1 bound the whole route in the current, possibly scaled, segment coordinates.
		float x0 = startDp;
		float x1 = x0 + totalSegmentsDpPeriod;

		// borders
		LinearGradient leftGradient;
		LinearGradient rightGradient;
		// Outline of the route block: top and bottom accent lines, then vertical side lines shaded
		// by gradients running from the top colour to the bottom colour.
		if (rowIndex % 2 == 0) {
			strokePaint.setColor(evenRowAccentTop);
			leftGradient = new LinearGradient(x0 - 1, startY, x0 - 1, y1, evenRowAccentTop, accentBottom, TileMode.CLAMP);
			rightGradient = new LinearGradient(x1, startY, x0 + totalSegmentsDpPeriod, y1, evenRowAccentTop, accentBottom, TileMode.CLAMP);
		} else {
			strokePaint.setColor(oddRowAccentTop);
			leftGradient = new LinearGradient(x0 - 1, startY, x0 - 1, y1, oddRowAccentTop, 0xFFFFFFFF, TileMode.CLAMP);
			rightGradient = new LinearGradient(x0 + totalSegmentsDpPeriod, startY, x0 + totalSegmentsDpPeriod, y1, oddRowAccentTop, accentBottom, TileMode.CLAMP);
		}
		canvas.drawLine(x0 - 0.5f, startY - 1, x1 + 0.5f, startY - 1, strokePaint);
		strokePaint.setColor(accentBottom);
		canvas.drawLine(x0 - 0.5f, (int) y1 + 1, x1 + 0.5f, (int) y1 + 1, strokePaint);
		strokePaint.setShader(leftGradient);
		canvas.drawLine(x0 - 0.5f, startY - 1, x0 - 0.5f, y1, strokePaint);
		strokePaint.setShader(rightGradient);
		canvas.drawLine(x1 + 0.5f, startY - 1, x1 + 0.5f, y1, strokePaint);
		// Clears the shader so later stroke draws use plain colours again.
		strokePaint.setShader(null);

		// dropshadows
		strokePaint.setColor(0xFF000000);
		// setColor has just made the paint opaque, so origAlpha is 1 and the alphas used are 96
		// and 64.
		float origAlpha = strokePaint.getAlpha() / 255f;
		strokePaint.setAlpha((int) (96 * origAlpha));
		canvas.drawRect(x0 + 0.5f, startY, x1 - 0.5f, (int) y1, strokePaint);
		strokePaint.setAlpha((int) (64 * origAlpha));
		canvas.drawLine(x0 - 1, startY - 1, x1 + 1, startY - 1, strokePaint);
		canvas.drawLine(x0 - 1, startY, x1 + 1, startY, strokePaint);
		strokePaint.setAlpha(255);

		// dropshadow
		if (Build.VERSION.SDK_INT >= 11) {
			if (isHardwareAccelerated()) {
				// While scaling, the shadow is drawn directly at absolute bounds and the cache is
				// marked stale, because the width changes every frame.
				if (timeModel.getScaleState().isScaling()) {
					shadowDrawable.setBounds((int) (x0 - 1 + 0.5f), (int) (startY - 1 + 0.5f), (int) (1.5f + x1), (int) (2 * density + 0.5f + startY));
					shadowDrawable.draw(canvas);
					shadowRecorded = false;
				} else {
					canvas.save();
					// When not scaling, the shadow is drawn at x = 0 after a translate, so the
					// recorded picture stays valid while the row scrolls.
					canvas.translate((int) (x0 - 1 + 0.5f), 0);
					int dpWidth = (int) (1.5f + x1) - (int) (x0 - 1 + 0.5f);
					shadowDrawable.setBounds(0, (int) (startY - 1 + 0.5f), dpWidth, (int) (2 * density + 0.5f + startY));
					shadowDrawable.draw(canvas);
					canvas.restore();
				}
			} else {
				if (timeModel.getScaleState().isScaling()) {
					shadowDrawable.setBounds((int) (x0 - 1 + 0.5f), (int) (startY - 1 + 0.5f), (int) (1.5f + x1), (int) (2 * density + 0.5f + startY));
					shadowDrawable.draw(canvas);
					shadowRecorded = false;
				} else {
					canvas.save();
					canvas.translate((int) (x0 - 1 + 0.5f), 0);
					int dpWidth = (int) (1.5f + x1) - (int) (x0 - 1 + 0.5f);
					shadowDrawable.setBounds(0, (int) (startY - 1 + 0.5f), dpWidth, (int) (2 * density + 0.5f + startY));
					// Software path: the shadow is recorded once per route and width, then
					// replayed each frame.
					if (!shadowRecorded) {
						Canvas shadowCanvas = shadowPicture.beginRecording(dpWidth, getHeight());
						shadowDrawable.draw(shadowCanvas);
						shadowRecorded = true;
					}
					canvas.drawPicture(shadowPicture);
					canvas.restore();
				}
			}
		} else {
			if (timeModel.getScaleState().isScaling()) {
				shadowDrawable.setBounds((int) (x0 - 1 + 0.5f), (int) (startY - 1 + 0.5f), (int) (1.5f + x1), (int) (2 * density + 0.5f + startY));
				shadowDrawable.draw(canvas);
				shadowRecorded = false;
			} else {
				canvas.save();
				canvas.translate((int) (x0 - 1 + 0.5f), 0);
				int dpWidth = (int) (1.5f + x1) - (int) (x0 - 1 + 0.5f);
				shadowDrawable.setBounds(0, (int) (startY - 1 + 0.5f), dpWidth, (int) (2 * density + 0.5f + startY));
				if (!shadowRecorded) {
					Canvas shadowCanvas = shadowPicture.beginRecording(dpWidth, getHeight());
					shadowDrawable.draw(shadowCanvas);
					shadowRecorded = true;
				}
				canvas.drawPicture(shadowPicture);
				canvas.restore();
			}
		}

		// paint start + end text
		if (expanded && !timeModel.getScaleState().isScaling()) {
			// These locals shadow the window fields; they hold the formatted departure and arrival
			// times of the whole route.
			long startTime = FlightTimeFormatter.getDepartureTime(first);
			long endTime = FlightTimeFormatter.getArrivalTime(last);
			canvas.save();
			canvas.translate(x0, 0);
			canvas.save();
			// Origin code and departure time are right-aligned, 8*density left of the route start;
			// after the translate, destination and arrival are left-aligned past its end.
			textPaint.setTextAlign(Align.RIGHT);
			textPaint.setTypeface(Typeface.DEFAULT);
			final float padding = 8 * density;
			int stripHeightDp = stripHeight;
			final int textHeight = Math.abs(textBounds.top);
			final String startTimeText = FlightTimeFormatter.formatTime(getContext(), startTime);
			final String endTimeText = FlightTimeFormatter.formatTime(getContext(), endTime);
			textPaint.setColor(0xFFFFFFFF);
			canvas.drawText(first.getOrigin().getCode(), -padding, stripHeightOver2 / 2f + startY + textHeight / 2f + 1, textPaint);
			textPaint.setColor(routingTextColor);
			canvas.drawText(first.getOrigin().getCode(), -padding, stripHeightOver2 / 2f + startY + textHeight / 2f, textPaint);
			textPaint.setColor(0xFFFFFFFF);
			// Time labels sit in the lower half of the strip and codes in the upper half, each
			// offset by half the text height.
			canvas.drawText(startTimeText, -padding, stripHeightDp + startY - stripHeightOver2 / 2f + textHeight / 2f + 1, textPaint);
			textPaint.setColor(routingTextColor);
			canvas.drawText(startTimeText, -padding, stripHeightDp + startY - stripHeightOver2 / 2f + textHeight / 2f, textPaint);
			canvas.translate(totalSegmentsDpPeriod, 0);
			textPaint.setTextAlign(Align.LEFT);
			textPaint.setColor(0xFFFFFFFF);
			canvas.drawText(last.getDestination().getCode(), padding, stripHeightOver2 / 2f + startY + textHeight / 2f + 1, textPaint);
			textPaint.setColor(routingTextColor);
			canvas.drawText(last.getDestination().getCode(), padding, stripHeightOver2 / 2f + startY + textHeight / 2f, textPaint);
			textPaint.setColor(0xFFFFFFFF);
			canvas.drawText(endTimeText, padding, stripHeightDp + startY - stripHeightOver2 / 2f + textHeight / 2f + 1, textPaint);
			textPaint.setColor(routingTextColor);
			canvas.drawText(endTimeText, padding, stripHeightDp + startY - stripHeightOver2 / 2f + textHeight / 2f, textPaint);
			// paint duration text
			canvas.translate(-totalSegmentsDpPeriod / 2f, stripHeightDp + startY + textHeight + 6 * density);
			textPaint.setTextAlign(Align.CENTER);
			// Total route duration, centred below the bar; its bounds also set the width used for
			// the bracket lines below.
			String formattedDuration = DayFormatter.formatDuration(totalSegmentsTimePeriod);
			textPaint.getTextBounds(formattedDuration, 0, formattedDuration.length(), textBounds);
			textPaint.setColor(0xFFFFFFFF);
			canvas.drawText(formattedDuration, 0, 1, textPaint);
			textPaint.setColor(routingTextColor);
			canvas.drawText(formattedDuration, 0, 0, textPaint);
			canvas.restore();
			int durationWidth = textBounds.right;
			// Draws a bracket only when the route is wider than the text plus 16*density: ticks at
			// both ends and horizontal lines that stop 4*density short of the text.
			if (totalSegmentsDpPeriod > durationWidth + 16 * density) {
				float rowHeight = stripHeightDp + startY + 4 * density;
				float baseline = stripHeightDp + startY + 8 * density + textHeight / 2f;
				strokePaint.setColor(routingLineColor);
				canvas.drawLine(density * 2, rowHeight, density * 2, baseline, strokePaint);
				canvas.drawLine(totalSegmentsDpPeriod - 2 * density, rowHeight, totalSegmentsDpPeriod - 2 * density, baseline, strokePaint);
				float leftLineXBase = 2 * density;
				// Example with density 1, span 300 and text width 60: the left line ends at (300 -
				// 60) / 2 - 4 = 116 and the right line starts at 60 + 116 + 8 = 184.
				float leftLineXEnd = (totalSegmentsDpPeriod - durationWidth) / 2f - 4 * density;
				strokePaint.setColor(0xFFFFFFFF);
				canvas.drawLine(leftLineXBase, baseline + 1, leftLineXEnd, baseline + 1, strokePaint);
				strokePaint.setColor(routingLineColor);
				canvas.drawLine(leftLineXBase, baseline, leftLineXEnd, baseline, strokePaint);
				float rightLineXBase = durationWidth + leftLineXEnd + 2 * (4 * density);
				float rightLineXEnd = totalSegmentsDpPeriod - 2 * density;
				strokePaint.setColor(0xFFFFFFFF);
				canvas.drawLine(rightLineXBase, baseline + 1, rightLineXEnd, baseline + 1, strokePaint);
				strokePaint.setColor(routingLineColor);
				canvas.drawLine(rightLineXBase, baseline, rightLineXEnd, baseline, strokePaint);
			}
			textPaint.setTextAlign(Align.LEFT);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);

			canvas.restore();
		}
		// Matches the save taken before the segment transforms, so the left-edge shadow below is
		// drawn in plain view coordinates.
		canvas.restore();

		// isHardwareAccelerated exists only from API 11, so older versions take the software-style
		// branch without the check.
		if (Build.VERSION.SDK_INT < 11) {
			if (!expanded) {
				if (legacyShadowPicture == null) {
					legacyShadowPicture = new Picture();
					// The static picture is recorded with the first canvas height seen and
					// replayed for every row afterwards.
					Canvas lempty = legacyShadowPicture.beginRecording((int) (2.5 * density), canvas.getHeight());
					legacyShadow.setBounds(0, 1, (int) (2.5 * density), canvas.getHeight());
					legacyShadow.draw(lempty);
					canvas.drawPicture(legacyShadowPicture);
				} else {
					canvas.drawPicture(legacyShadowPicture);
				}
			} else {
				legacyShadow.setBounds(0, 1, (int) (2.5 * density), canvas.getHeight());
				legacyShadow.draw(canvas);
			}
		} else {
			// Hardware-accelerated canvases draw the gradient directly each frame instead of
			// replaying a picture.
			if (isHardwareAccelerated()) {
				legacyShadow.setBounds(0, 1, (int) (2.5 * density), canvas.getHeight());
				legacyShadow.draw(canvas);
			} else {
				if (!expanded) {
					if (legacyShadowPicture == null) {
						legacyShadowPicture = new Picture();
						Canvas lempty = legacyShadowPicture.beginRecording((int) (2.5 * density), canvas.getHeight());
						legacyShadow.setBounds(0, 1, (int) (2.5 * density), canvas.getHeight());
						legacyShadow.draw(lempty);
						canvas.drawPicture(legacyShadowPicture);
					} else {
						canvas.drawPicture(legacyShadowPicture);
					}
				} else {
					// Expanded rows use a separate cached picture, so switching rows between
					// collapsed and expanded does not overwrite the collapsed recording.
					if (legacyShadowPictureAlt == null) {
						legacyShadowPictureAlt = new Picture();
						Canvas lempty = legacyShadowPictureAlt.beginRecording((int) (2.5 * density), canvas.getHeight());
						legacyShadow.setBounds(0, 1, (int) (2.5 * density), canvas.getHeight());
						legacyShadow.draw(lempty);
						canvas.drawPicture(legacyShadowPictureAlt);
					} else {
						canvas.drawPicture(legacyShadowPictureAlt);
					}
				}
			}
		}
	}

	/**
	 * rowIndex parity picks the colours; clearing shadowRecorded forces the bar shadow to be
	 * recorded again at the new route's width.
	 */
	protected final void setRoute(FlightRoute route, int rowIndex, List events) {
		this.route = route;
		this.rowIndex = rowIndex;
		this.events = events;
		shadowRecorded = false;
	}

	/**
	 * Both are stored as given; onDraw dereferences them, so this must run before the first draw.
	 */
	protected final void setZoom(TimeModel timeModel, TimeBarPainter timeBarPainter) {
		this.timeModel = timeModel;
		this.timeBarPainter = timeBarPainter;
	}

	/**
	 * Window bounds in epoch milliseconds; onDraw pads the span to a five-hour multiple before
	 * mapping.
	 */
	protected final void setTimeRange(long startTime, long endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/**
	 * Selection fills the whole row background; expansion adds the info-button area, the end
	 * labels, the duration bracket and the layover durations.
	 */
	protected final void setRowSelected(boolean selected) {
		this.selected = selected;
	}

	protected final void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
