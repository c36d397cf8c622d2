/*
 * Draws a header strip with a fixed-width left bar holding depart and arrive labels and, to its
 * right, a content area whose text a TimeBarPainter draws from a TimeModel's state. Colours, sizes
 * and labels are read from resources once in the constructor, and the paints and drawables are
 * reused and reconfigured on every draw. onDraw first paints the content area on a canvas
 * translated by the bar width, adding a top gradient, a bottom line and shadows at both edges. It
 * then restores the canvas and paints the bar from x = 0 to leftBarWidth. One-row mode uses a
 * smaller text size and skips the bar labels.
 */
package com.seltedex.android.flights.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.seltedex.android.R;

///
/// View which draws the time bar header, with the depart/arrive labels
/// in its left bar.
public final class TimeView extends View {
  /**
   * Both are set together through setModels; onDraw returns without drawing while either is null.
   */
  private TimeModel model;
  private TimeBarPainter painter;

  private final Paint textPaint;
  private final Paint linePaint;

  private final float textSize;
  private final float textSizeOneRow;
  private final String departLabel;
  private final String arriveLabel;

  private final int leftBarWidth;
  private final float density;

  private final int lightGrayColor;
  private final int nearWhiteColor;
  private final int halfBlackColor;
  private final int lightTextColor;
  private final int darkTextColor;

  private final GradientDrawable shadowDrawable;
  private final GradientDrawable backgroundDrawable;

  /**
   * Scratch rectangle shared by all instances; each getTextBounds call overwrites it before it is
   * read.
   */
  private static final Rect textBounds = new Rect();


  public TimeView(Context context, AttributeSet attrs) {
    super(context, attrs);

    Resources r = context.getResources();
    final DisplayMetrics m = r.getDisplayMetrics();

    // Converts the dimension to whole pixels by rounding to nearest, so 72.6 becomes 73.
    leftBarWidth = (int) (
        r.getDimension(R.dimen.flights_leftbar_width) + 0.5F);
    density = m.density;

    departLabel = r.getString(R.string.label_depart);
    arriveLabel = r.getString(R.string.label_arrive);

    textSize = r.getDimension(R.dimen.timebar_textsize);
    textSizeOneRow = r.getDimension(R.dimen.timebar_textsize_onerow);
    // Starts white; onDraw later sets its colour for the left bar labels.
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(0xFFFFFFFF);
    textPaint.setTypeface(Typeface.DEFAULT_BOLD);

    linePaint = new Paint();

    // Prepare the shadow drawable
    shadowDrawable = new GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
          0xFF000000,
          0x00000000,
    });
    shadowDrawable.setShape(GradientDrawable.RECTANGLE);
    shadowDrawable.setAlpha(0xC4);

    // Prepare the background drawable
    backgroundDrawable = new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
          0xFF000000,
          r.getColor(R.color.timebar_background),
    });
    backgroundDrawable.setShape(GradientDrawable.RECTANGLE);

    lightGrayColor = r.getColor(R.color.results_top_lightgray);
    nearWhiteColor = r.getColor(R.color.results_top_nearwhite);
    halfBlackColor = r.getColor(R.color.halftransparentblack);

    lightTextColor = r.getColor(R.color.timebar_labellighttext);
    darkTextColor = r.getColor(R.color.timebar_labeldarktext);
  }


  @Override
  protected final void onDraw(Canvas canvas) {
    if (model == null || painter == null) {
      return;
    }

    // Set the text size appropriately, if we're in one-row mode.
    if (painter.isOneRow()) {
      textPaint.setTextSize(textSizeOneRow);
    } else {
      textPaint.setTextSize(textSize);
    }

    final int h = getHeight();

    canvas.save();
    // Until the matching restore, x = 0 is the left bar's right edge, so the content area is drawn
    // beside the bar.
    canvas.translate(leftBarWidth, 0);

    // Draw black-to-background gradient at the top
    backgroundDrawable.setBounds(0, 0,
        getWidth(), (int) (4 * density + 0.5f));
    backgroundDrawable.draw(canvas);

    // Draw the bottom line
    linePaint.setColor(halfBlackColor);
    canvas.drawLine(0, h - 1, getWidth(), h - 1, linePaint);


    /// Draw the text
    textPaint.setTextAlign(Paint.Align.CENTER);
    // With state present the painter draws the bar contents, centred; with empty state it is reset
    // and draws nothing.
    if (!model.getState().isEmpty()) {
      painter.draw(getContext(), canvas, textPaint, h);
    } else {
      if (model.getState().isEmpty()) {
        painter.reset();
      }
    }

    canvas.save();
    // The 16 dp shadow sits at the content's left edge; translating to (getWidth() - leftBarWidth,
    // h), the view's bottom-right corner, and rotating 180 degrees draws the same drawable
    // mirrored along the right edge.
    shadowDrawable.setBounds(0, 0, (int) (16 * density + 0.5f), h);
    shadowDrawable.draw(canvas);
    canvas.translate(getWidth() - leftBarWidth, h);
    canvas.rotate(180);
    shadowDrawable.draw(canvas);
    canvas.restore();

    // Back in untranslated coordinates, so the left bar below is drawn at x = 0.
    canvas.restore();


    // Draw the left bar background
    linePaint.setColor(lightGrayColor);
    canvas.drawRect(0, 0, leftBarWidth, h, linePaint);

    // Draw left bar text
    if (!painter.isOneRow()) {
      canvas.save();
      // Together with right alignment, this makes the labels end 6 dp inside the bar's right edge.
      canvas.translate(leftBarWidth - 6 * density, 0);
      textPaint.setTextAlign(Paint.Align.RIGHT);
      textPaint.getTextBounds(
          departLabel, 0, departLabel.length(), textBounds);
      // The label height |textBounds.top| comes from the depart label and is used for both labels;
      // twice that height is taken from h and the rest is split into three equal gaps. For h = 60
      // and top = -12, offset is 12, giving baselines at 24 and 48.
      final float offset = (h - (2 * Math.abs(textBounds.top))) / 3f;
      textPaint.setColor(darkTextColor);
      canvas.drawText(
          departLabel, 0, Math.abs(textBounds.top) + offset, textPaint);
      textPaint.setColor(lightTextColor);
      canvas.drawText(arriveLabel, 0, h - offset, textPaint);
      canvas.restore();
    }

    // Draw the left divider
    linePaint.setColor(nearWhiteColor);
    canvas.drawLine(0, 0, 0, h, linePaint);

    // Draw the bottom line
    canvas.drawLine(0, h - 1, leftBarWidth, h - 1, linePaint);
  }

  /**
   * Supplies the model and painter that onDraw requires; nothing in this method requests a redraw.
   */
  protected final void setModels(TimeModel model, TimeBarPainter p) {
    this.model = model;
    this.painter = p;
  }
}
