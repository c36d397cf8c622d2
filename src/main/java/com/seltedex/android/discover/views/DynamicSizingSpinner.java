/*
 * A spinner whose background is tinted blue-gray and whose width is measured from its suggested
 * minimum width rather than from the parent's width spec.
 */
package com.seltedex.android.discover.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.seltedex.android.R;

public class DynamicSizingSpinner extends AppCompatSpinner {

    /**
     * Tints the existing background drawable with SRC_ATOP; only the constructors taking
     * attributes call it.
     */
    public void applyTint(Context context) {
        getBackground().setColorFilter(ContextCompat.getColor(context, R.color.blueGray), PorterDuff.Mode.SRC_ATOP);
    }

    public DynamicSizingSpinner(Context context) {
        super(context);
    }

    public DynamicSizingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint(context);
    }

    public DynamicSizingSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTint(context);
    }

    /**
     * Measures with the suggested minimum width instead of the given width spec,
     * so the spinner sizes itself dynamically.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is passed to the superclass unchanged.
        super.onMeasure(getSuggestedMinimumWidth(), heightMeasureSpec);
    }


}
