package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.seltedex.android.R;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

/**
 * Network image view for hotel thumbnails that draws a gradient strip along the bottom and the
 * hotel's star rating on top of it.
 */
public final class HotelThumbnailImageView extends NetworkImageView {

    /**
     * Decoded once and shared by every instance to avoid one bitmap per thumbnail.
     */
    public static Bitmap starBitmap;

    public static final Paint gradientPaint = new Paint();

    public GradientDrawable gradient;

    public double stars;

    public final int cornerRadius;

    public HotelThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (starBitmap == null) {
            starBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.star_gold);
        }

        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.roundedCorners);

        // The paint is static, so every instance resets the same shared color.
        gradientPaint.setColor(context.getResources().getColor(R.color.thumbnailGradientEnd));
    }

    public void setStars(double stars) {
        this.stars = stars;
    }

    /**
     * Layout requests are ignored.
     */
    @Override
    public void requestLayout() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // A failed image draw is reported and cleared, and the overlay is still drawn.
            super.onDraw(canvas);
        } catch (Exception e) {
            // Report the failure and clear the image.
            NewRelicHelper.Companion.recordException(e);
            setImageBitmap(null);
        }

        // Bounds are set once from the first draw's size; a later size change keeps the old strip.
        if (gradient == null) {
            int[] colors = new int[] {getContext().getResources().getColor(R.color.thumbnailGradientStart),
                getContext().getResources().getColor(R.color.thumbnailGradientEnd)};

            gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradient.setDither(true);
            int height = starBitmap.getHeight();
            // The strip rises a star height plus a corner radius above the solid bottom band,
            // which is 2 cornerRadius tall.
            gradient.setBounds(0, getHeight() - height - 3 * cornerRadius, getWidth(),
                getHeight() - 2 * cornerRadius);
        }

        // Always draw the gradient, even when the image failed to draw.
        gradient.draw(canvas);
        canvas.drawRect(0, getHeight() - 2 * cornerRadius, getWidth(), getHeight(),
            gradientPaint);
        // One star per whole rating point, rounding up when the fraction is above 0.75
        double whole = (int) Math.floor(stars);
        double frac = stars - whole;
        int count = (int) whole;
        // A fraction above 0.75 rounds up: 3.8 gives 4 stars, 3.75 gives 3.
        if (frac > 0.75) {
            count++;
        }
        for (int i = 0; i < count; ++i) {
            canvas.drawBitmap(starBitmap, cornerRadius + i * starBitmap.getWidth(),
                canvas.getHeight() - starBitmap.getHeight() - cornerRadius, gradientPaint);
        }
    }
}
