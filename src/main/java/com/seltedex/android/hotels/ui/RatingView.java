/*
 * Draws a horizontal rating bar on a 0–5 scale: a colour-coded fill whose width is proportional to
 * the rating, an outline in the matching colour, and optional divider lines that split the width
 * into fifths. Colours and drawables are static; the first instance constructed loads them and
 * every later instance reuses them. The double setRating takes a 0–5 value directly, while the int
 * overload converts a 0–100 score to the same scale before drawing.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.seltedex.android.R;

import app.util.ScreenUtils;

public class RatingView extends View {
    /**
     * Static resources shared by all instances; they stay null until the first constructor call
     * loads them.
     */
    public static Drawable fillGreen;
    public static Drawable fillGreenRounded;
    public static Drawable fillRed;
    public static int colorGreen;
    public static int colorRed;
    public static int colorYellow;
    public static Drawable strokeGreen;
    public static Drawable strokeRed;
    public static Drawable strokeYellow;
    public double rating;
    /**
     * Field initializers run after the View constructor, so getContext is already available here.
     */
    public final int dividerWidth = ScreenUtils.dpToPx(getContext(), 1);
    public boolean showDividers = true;
    public static Drawable fillYellow;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillGreen serves as the marker for the whole set, because every colour and drawable is
        // loaded in this one block.
        if (fillGreen == null) {
            Resources resources = getResources();
            colorGreen = resources.getColor(R.color.trustYouDarkerGreen);
            colorYellow = resources.getColor(R.color.trustYouDarkerYellow);
            colorRed = resources.getColor(R.color.trustYouDarkerRed);
            fillGreen = resources.getDrawable(R.drawable.trustyou_bar_filling_green);
            fillYellow = resources.getDrawable(R.drawable.trustyou_bar_filling_yellow);
            fillRed = resources.getDrawable(R.drawable.trustyou_bar_filling_red);
            fillGreenRounded = resources.getDrawable(R.drawable.trustyou_bar_filling_green_rounded);
            strokeGreen = resources.getDrawable(R.drawable.trustyou_bar_stroke_green);
            strokeYellow = resources.getDrawable(R.drawable.trustyou_bar_stroke_yellow);
            strokeRed = resources.getDrawable(R.drawable.trustyou_bar_stroke_red);
        }
    }

    /**
     * Bands: below 1.66 is red, below 3.33 is yellow, anything else is green; colorFor uses the
     * same cut-offs so stroke, fill and dividers match.
     */
    public final Drawable strokeDrawableFor(double rating) {
        if (rating < 1.66d) {
            return strokeRed;
        }
        if (rating < 3.33d) {
            return strokeYellow;
        }
        return strokeGreen;
    }

    public final int colorFor(double rating) {
        if (rating < 1.66d) {
            return colorRed;
        }
        if (rating < 3.33d) {
            return colorYellow;
        }
        return colorGreen;
    }

    public final Drawable fillDrawableFor(double rating) {
        if (rating < 1.66d) {
            return fillRed;
        }
        if (rating < 3.33d) {
            return fillYellow;
        }
        // Only near-full bars, from 4.95 up, use the rounded green fill: 4.97 gets the rounded
        // one, 4.9 the plain one.
        if (rating < 4.95d) {
            return fillGreen;
        }
        return fillGreenRounded;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example: width 200 and rating 3.5 give 0.7, so the fill spans 140 px and is green,
        // because 3.5 is at least 3.33.
        double percentage = this.rating / 5.0d;
        int innerWidth = (int) (((double) getWidth()) * percentage);
        int color = colorFor(this.rating);
        Drawable stroke = strokeDrawableFor(this.rating);
        Drawable fill = fillDrawableFor(this.rating);
        fill.setBounds(0, 0, innerWidth, getHeight());
        stroke.setBounds(0, 0, getWidth(), getHeight());
        // The fill goes first so the full-width stroke outline is drawn over it.
        fill.draw(canvas);
        stroke.draw(canvas);
        if (this.showDividers) {
            drawDividers(canvas, color);
        }
    }

    public void setRating(double rating) {
        this.rating = rating;
        requestLayout();
        invalidate();
    }

    /** Clears the rating, so a reused view draws empty until the next setRating. */
    public void reset() {
        setRating(0.0d);
    }

    public final void drawDividers(Canvas canvas, int color) {
        // Step is the width divided by 5 and rounded up, and lines stop before the right edge:
        // width 200 gives dividers at 40, 80, 120 and 160; width 203 gives 41, 82, 123 and 164.
        int incr = (int) Math.ceil(((double) getWidth()) / 5.0d);
        for (int i = incr; i < getWidth(); i += incr) {
            Paint bound = new Paint();
            bound.setColor(color);
            bound.setStrokeWidth((float) this.dividerWidth);
            canvas.drawLine((float) i, 0.0f, (float) i, (float) getHeight(), bound);
        }
    }

    /**
     * Converts a 0–100 score to the 0–5 scale, e.g. 86 becomes 4.3.
     */
    public void setRating(int rating100) {
        this.rating = (((double) rating100) / 100.0d) * 5.0d;
        requestLayout();
        invalidate();
    }
}
