/*
 * Network image view whose drawing catches any exception thrown by the superclass, reports it
 * through NewRelicHelper and clears the image bitmap.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

/**
 * Simple ImageView which doesn't die
 *
 */
public final class SafeImageView extends NetworkImageView {

    public SafeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            setImageBitmap(null);
        }
    }

}
