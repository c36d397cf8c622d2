/*
 * Checks FlowLayout's row wrapping with children of fixed size in a layout exactly 100 wide. One
 * test uses FlowLayoutParams with spacing of 4, and the other uses plain ViewGroup.LayoutParams.
 * Each measures, lays out, and then reads the children's positions.
 */
package com.seltedex.android.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /**
     * Returns a view that always measures at the given size whatever specs it gets, so positions
     * depend only on FlowLayout.
     */
    private static View child(int width, int height) {
        return new View(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(width, height);
            }
        };
    }

    @Test
    public void wrapsChildrenThatPassTheWidthToANewRow() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        layout.addView(child(60, 40), new FlowLayout.FlowLayoutParams(4, 4));
        layout.addView(child(30, 20), new FlowLayout.FlowLayoutParams(4, 4));
        layout.addView(child(50, 20), new FlowLayout.FlowLayoutParams(4, 4));
        // The exact width of 100 decides where rows break; the unspecified height lets the layout
        // report the height of all its rows.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        // Child 1 starts at 60+4=64; child 2 would start at 64+30+4=98 and pass 100, so it wraps
        // to left 0 and top 40+4=44, the first row's tallest child plus spacing.
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(64, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(44, layout.getChildAt(2).getTop());
    }

    @Test
    public void laysOutChildrenAddedWithOrdinaryLayoutParams() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        layout.addView(child(60, 40), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(child(50, 20), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(0, layout.getChildAt(1).getLeft());
        // 60+50 passes 100, so the second child wraps; a top of 41 below the 40-high first row
        // means the defaults of plain LayoutParams leave a gap of 1.
        assertEquals(41, layout.getChildAt(1).getTop());
    }
}
