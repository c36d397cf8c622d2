/*
 * Draws a row of five star bitmaps, with the first starCount filled and the rest empty, all scaled
 * by a shared factor. The two bitmaps are static, decoded by the first instance constructed and
 * reused by every later one. onMeasure sizes the view to five scaled star widths plus 2 px, and
 * setScale and setStars request a new layout so size and content stay in step.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.seltedex.android.R;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

public final class StarRatingView extends View {
    public static Bitmap emptyStar;
    public static Bitmap filledStar;
    public final Rect bounds = new Rect();
    public final Paint paint = new Paint(7);
    public int starCount;
    public float scale = 1.0f;

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (filledStar == null) {
            filledStar = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_star_filled);
            emptyStar = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_star_empty);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A negative star count draws nothing at all.
        if (this.starCount >= 0) {
            for (int i = 0; i < 5; i++) {
                Bitmap star = i < this.starCount ? filledStar : emptyStar;
                // Adding 0.5 before the int cast rounds to the nearest pixel: star width 20 at
                // scale 1.5 puts star 2 from 60 to 90.
                this.bounds.left = (int) ((((float) (star.getWidth() * i)) * this.scale) + 0.5f);
                this.bounds.top = 0;
                this.bounds.right = (int) ((((float) (star.getWidth() * (i + 1))) * this.scale) + 0.5f);
                this.bounds.bottom = (int) ((((float) star.getHeight()) * this.scale) + 0.5f);
                canvas.drawBitmap(star, null, this.bounds, this.paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (filledStar == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Example: a 20 px star at scale 1.5 gives 30 per star, so the width is 5 × 30 + 2 =
            // 152.
            setMeasuredDimension((((int) ((((float) filledStar.getWidth()) * this.scale) + 0.5f)) * 5) + 2, (int) ((((float) filledStar.getHeight()) * this.scale) + 0.5f));
        }
    }

    public void setScale(float scale) {
        if (this.scale != scale) {
            this.scale = scale;
            requestLayout();
        }
    }

    public void setStars(double stars) {
        // Fractional ratings are truncated, so 3.7 fills three stars.
        this.starCount = (int) stars;
        requestLayout();
        invalidate();
    }
}
