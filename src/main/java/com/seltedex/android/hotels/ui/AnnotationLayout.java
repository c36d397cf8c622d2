package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.seltedex.android.util.ErrorReporter;

/**
 * A special {@link FrameLayout} which hides itself when drawing throws a
 * {@link RuntimeException}.
 */
public final class AnnotationLayout extends FrameLayout {

    /**
     * Hides itself rather than letting a drawing failure in a child crash the app.
     */
    public AnnotationLayout(final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Only RuntimeException is caught; errors such as OutOfMemoryError still propagate.
        try {
            super.dispatchDraw(canvas);
        } catch (final RuntimeException e) {
            // Hide this layout instead of crashing, and report the error.
            setVisibility(View.GONE);
            e.printStackTrace();
            ErrorReporter.report
                (getContext(), e, "AnnotationLayout", false);
        }
    }
}
