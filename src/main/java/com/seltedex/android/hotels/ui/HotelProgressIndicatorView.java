/*
 * Draws a rectangular progress bar: a stroked outline inset by padding, and inside it a filled bar
 * whose length is progress divided by maxProgress, or a narrow block when animating without a
 * usable value. setProgress stores both values and redraws; advance clears animating and posts a
 * DelayedProgressStep built with this view to run after 1500 ms.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seltedex.android.R;

public final class HotelProgressIndicatorView extends View {
    private int maxProgress;
    private int progress;
    protected boolean animating;
    private final Paint paint;
    private final int padding;
    private final int innerPadding;
    private final int strokeWidth;
    public HotelProgressIndicatorView(final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
        final Resources res = context.getResources();
        paint = new Paint();
        paint.setColor(Color.parseColor("#d3d3d3"));
        padding = res.getDimensionPixelSize
        (R.dimen.hotelprogressindicatorpadding);
        innerPadding = res.getDimensionPixelSize
        (R.dimen.hotelprogressindicatorinternalpadding);
        strokeWidth = res.getDimensionPixelSize
        (R.dimen.hotelprogressindicatorstrokewidth);
    }
    public void setProgress(final int p, final int mp) {
        progress = p;
        maxProgress = mp;
        invalidate();
    }
    public void advance() {
        animating = false;
        postDelayed(new DelayedProgressStep(this), 1500);
    }
    @Override
    protected void onDraw(final Canvas canvas) {
        // One Paint serves both the outline and the fill, so style and stroke width are set again
        // on each draw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(padding, padding,
            getWidth() - padding, getHeight() - padding,
            paint);
        // The inner edge sits past the padding, the inner gap and the stroke; for example padding
        // 4, innerPadding 3 and strokeWidth 2 give p = 9 on every side.
        final int p = padding + innerPadding + strokeWidth;
        final int wb = innerPadding; // wb = width block
        paint.setStyle(Paint.Style.FILL);
        if (animating && (progress == 0 ||
                          maxProgress == 0 || progress > maxProgress)){
            // Animating but no valid progress value
            canvas.drawRect(p, p,
                p + wb, getHeight() - p, paint);
        } else if (progress != 0 && maxProgress != 0 &&
                  progress <= maxProgress) {
            // The fill's right edge is the progress fraction of the inner width plus p; with width
            // 200, p 10 and progress 3 of 4 it is 0.75 * 180 + 10 = 145. A zero progress, a zero
            // maximum or progress above the maximum fills nothing here.
            canvas.drawRect(p, p,
                (int)((float)progress / (float)maxProgress *
                      (getWidth() - p - p)) + p,
                getHeight() - p,
                paint);
        }
    }
}
