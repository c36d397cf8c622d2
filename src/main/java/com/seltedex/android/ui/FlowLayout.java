/*
 * Places visible children left to right and wraps to a new line when the next child would pass the
 * available width. onMeasure and onLayout run the same wrapping walk: onMeasure measures each
 * child at most as wide as the content width and derives the container height, while onLayout
 * positions children at their measured sizes. Spacing comes from FlowLayoutParams, which every
 * child must carry; the generate methods supply 1 px in each direction.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    /**
     * Horizontal spacing is added after each child on a line, and vertical spacing is added to
     * each child's height when computing line advance; the base width and height of zero are not
     * read by this layout.
     */
    public static class FlowLayoutParams extends LayoutParams {
        public final int horizontalSpacing;
        public final int verticalSpacing;

        public FlowLayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(0, 0);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }


    /**
     * Rejecting other params makes ViewGroup convert them through generateLayoutParams, which
     * always yields 1 px spacing regardless of what was passed.
     */
    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(1, 1);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(1, 1);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new FlowLayoutParams(1, 1);
    }

    /**
     * Set by onMeasure to the largest child height plus vertical spacing among all children.
     */
    public int rowHeight;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l - getPaddingLeft() - getPaddingRight();
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        int maxHeight = 0;


        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                FlowLayoutParams flp = (FlowLayoutParams) child.getLayoutParams();
                // maxHeight is never reset on a wrap, so each line advance uses the tallest child
                // seen so far, including the child being wrapped: heights 30 then 50 with spacing
                // 1 give maxHeight 51, and if the second child wraps, yPos advances by 51.
                maxHeight = Math.max(maxHeight, childHeight + flp.verticalSpacing);

                if (xPos + childWidth > width) {
                    xPos = getPaddingLeft();
                    yPos += maxHeight;
                }

                child.layout(xPos, yPos, xPos + childWidth, yPos + childHeight);
                // The next child starts after this one's width plus its own horizontal spacing.
                xPos += childWidth + flp.horizontalSpacing;
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This width minus padding bounds each child.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        int maxHeight = 0;

        final int count = getChildCount();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Under AT_MOST children get the remaining height as a cap; under EXACTLY or UNSPECIFIED
        // they are measured with no height limit.
        int specHeight = heightMode == View.MeasureSpec.AT_MOST ? View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.AT_MOST) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();
                // Each child is limited to the content width, so a single child is never measured
                // wider than the line.
                child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), specHeight);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                FlowLayoutParams flp = (FlowLayoutParams) lp;
                maxHeight = Math.max(maxHeight, childHeight + flp.verticalSpacing);
                if (xPos + childWidth > widthSize) {
                    xPos = getPaddingLeft();
                    yPos += maxHeight;
                }
                xPos += childWidth + flp.horizontalSpacing;
            }
        }
        // GONE children are skipped above, so they do not count toward this value.
        rowHeight = maxHeight;

        // Figure out needed height of container for all children
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            // Needed height is the last line's y plus the tallest entry; yPos already includes top
            // padding but bottom padding is not added, e.g. top padding 0 and two lines with
            // maxHeight 51 give 102.
            heightSize = yPos + maxHeight;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the result is the smaller of the needed height and the available
            // height after padding.
            int neededSize = yPos + maxHeight;
            if (neededSize < heightSize) {
                heightSize = neededSize;
            }
        } else {
            // Under EXACTLY the full spec size is used, padding included.
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }
        // Width is always the full spec size, however narrow the content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
    }
}
