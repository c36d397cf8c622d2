/*
 * Draws the decoration of a row of tab title views: a coloured indicator under the selected tab, a
 * bottom border and vertical dividers between titles. Colours come from a TabColorizer, either a
 * custom one or a built-in SimpleTabColorizer seeded from the theme foreground. Callers pass the
 * current tab and swipe fraction to setScrollPosition, and onDraw slides the indicator toward the
 * next tab and blends its colour. Every setter calls invalidate so the strip redraws.
 */
package app.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.seltedex.android.ui.SlidingTabLayout;

public class SlidingTabStrip extends LinearLayout {

    /**
     * Default color of the selected tab indicator.
     */
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;

    /*
     * Opacity for deriving the bottom border color from the theme foreground.
     */
    private static final byte OPACITY_OF_BORDER = 0x26;

    /*
     * Opacity for deriving the divider color from the theme foreground.
     */
    private static final byte OPACITY_OF_DIVIDER = 0x20;

    public final int indicatorThickness;
    public final Paint indicatorPaint;
    public final int bottomBorderThickness;
    public final Paint bottomBorderPaint;
    public final int borderColor;

    public final Paint dividerPaint;
    public final float dividerHeightFraction;

    public final SimpleTabColorizer defaultColorizer;
    public SlidingTabLayout.TabColorizer customColorizer;

    public int selectedPosition;
    public float positionOffset;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; clearing this flag lets the indicator, border and
        // dividers be drawn.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(
                android.R.attr.colorForeground, outValue, true);

        final int colorForeground = outValue.data;

        // Example: a black foreground 0xFF000000 with OPACITY_OF_BORDER gives 0x26000000, the same
        // RGB at partial alpha.
        borderColor = withAlpha(colorForeground, OPACITY_OF_BORDER);

        defaultColorizer = new SimpleTabColorizer();
        defaultColorizer.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);
        defaultColorizer.setDividerColors(withAlpha(colorForeground, OPACITY_OF_DIVIDER));

        // 0.0f times any density is 0, so the border rectangle drawn in onDraw has zero height.
        bottomBorderThickness = (int) (0.0f * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(borderColor);

        // 3 dp in pixels; at density 2.0 this is 6 px.
        indicatorThickness = (int) (3.0f * density);
        indicatorPaint = new Paint();

        // Fraction of the strip height that the dividers span, centred vertically.
        dividerHeightFraction = 0.5f;
        dividerPaint = new Paint();
        // 1 dp, truncated to whole pixels, so density 1.5 gives a 1 px stroke.
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    public void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        // Takes priority over the default colorizer in onDraw until one of the colour setters
        // clears it.
        customColorizer = customTabColorizer;
        invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        // Stores the array as given. Colours repeat by position modulo its length, so calling this
        // with no colours makes drawing throw ArithmeticException.
        defaultColorizer.setIndicatorColors(colors);
        invalidate();
    }

    public void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        defaultColorizer.setDividerColors(colors);
        invalidate();
    }

    /**
     * onDraw treats position as the tab the indicator starts from and positionOffset as the
     * fraction it has moved toward position + 1.
     */
    public void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // Clamping to 0..1 keeps the dividers within the strip height. At 0.5 on a 48 px strip
        // they are 24 px tall.
        final float clampedDividerHeight = Math.min(Math.max(0f, dividerHeightFraction), 1f);
        final int dividerHeightPx = (int) (height * clampedDividerHeight);
        final SlidingTabLayout.TabColorizer colorizer = customColorizer != null ?
                customColorizer : defaultColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // Precondition: selectedPosition must index an existing child, because getLeft is
            // called on the result.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = colorizer.getIndicatorColor(selectedPosition);

            // Interpolates only while moving toward a following tab. On the last tab, or at offset
            // 0, the indicator sits exactly under the selected title.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = colorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // The weight positionOffset goes to the next tab's colour, so offset 0 keeps
                    // the current colour and offset 1 reaches the next one.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Both edges are interpolated linearly. With the current tab at 0..100, the next
                // at 100..220 and offset 0.25, the indicator spans 25..130.
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);

            // Fills the bottom indicatorThickness pixels between the interpolated left and right
            // edges.
            canvas.drawRect(left, height - indicatorThickness, right,
                    height, indicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // Draws childCount - 1 lines, one at the right edge of each title except the last, so none
        // appear for zero or one child. With height 48 and a 24 px divider, each line runs from y
        // 12 to 36.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(colorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }
    }

    /**
     * Helper method to set the opacity of a color
     */
    public static int withAlpha(int color, byte alpha) {
        // Replaces the alpha and keeps the RGB. The byte alpha is sign-extended when widened, so
        // it must stay within 0 to 0x7F to keep its value; both constants here do.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        // Example: red (255,0,0) and blue (0,0,255) at ratio 0.25 give (63,0,191) after
        // truncation. Color.rgb makes the result fully opaque, dropping the alpha of both inputs.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Both arrays cycle by position modulo their length, so with two indicator colours tab 5 uses
     * index 1. Both arrays must be set and non-empty before drawing.
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {

        public int[] indicatorColors;

        public int[] dividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        public void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }

        public void setDividerColors(int... colors) {
            dividerColors = colors;
        }
    }
}
