/*
 * Draws the titles of a ViewPager's pages as a strip: the current title centred with a highlight
 * underbar and its neighbours pinned to the left and right edges, plus a top shadow, side shadows
 * and a color bar along the bottom. The three OnPageChangeListener callbacks store the selected
 * page, scroll position, offset and state and then invalidate. onDraw reads those fields and,
 * while a scroll is in progress, slides up to four titles linearly with the offset and cross-fades
 * the underbar between the outgoing and incoming titles. Nothing is drawn until setPager supplies
 * a pager, and jumpToCenter needs one too.
 */
package com.seltedex.android.hotels.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.seltedex.android.R;

/**
 * A pager indicator that draws the page titles and a marker bar under the
 * current one.
 */
public final class PagerIndicatorView extends View
implements ViewPager.OnPageChangeListener {

    // The color bar along the bottom.
    private final int colorBarHeight;
    /**
     * Height in pixels of the underbar below the highlighted title, measured up from the bottom
     * edge.
     */
    private final int markerBarHeight;
    /**
     * Extra width added on each side of the title's measured width when sizing its underbar.
     */
    private final int markerBarPadding;

    /**
     * Black-to-transparent gradient, 4 dp tall, drawn across the top of the view at alpha 196.
     */
    private final GradientDrawable topShadow;
    /**
     * The left and right gradients are 32 dp wide, fade from black toward the centre at alpha 128
     * and stop above the color bar.
     */
    private final GradientDrawable leftShadow;
    private final GradientDrawable rightShadow;
    /**
     * Shared by the underbar and the bottom color bar; each place that lowers its alpha for a
     * fading underbar sets it back to 255 right after drawing.
     */
    private final Paint highlightPaint;
    private final Paint textPaint;
    /**
     * Scratch rectangle overwritten by every getTextBounds call; the drawing code uses right as
     * the text width and top, which is negative above the baseline, as its height.
     */
    private final Rect textBounds;

    private ViewPager pager;
    /**
     * Display density, used to turn the 4 dp and 32 dp shadow sizes into pixels, rounded by adding
     * 0.5 before the int cast.
     */
    private final float density;
    private int scrollState; // ScrollState as defined by ViewPager
    private int scrollPosition; // First visible page while scrolling
    /**
     * Fraction from 0 to 1 of how far the pager has moved past scrollPosition toward the next
     * page.
     */
    private float scrollOffset;
    /**
     * Value of scrollPosition when the pager last went idle; onDraw compares it with
     * scrollPosition to tell a backward scroll from a forward one.
     */
    private int settledPage;
    /**
     * Page last reported by onPageSelected; onDraw uses it only while idle or at zero offset.
     */
    private int selectedPage;
    private boolean firstPageSeen;
    private boolean secondPageSeen;
    private boolean thirdPageSeen;

    public PagerIndicatorView(final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
        final Resources res = context.getResources();
        // getDimension returns a float; the int cast drops any fraction of a pixel.
        colorBarHeight = (int)res.getDimension
        (R.dimen.viewpagerindicator_colorbar_height);
        markerBarHeight = (int)res.getDimension
        (R.dimen.viewpagerindicator_markerbar_height);
        markerBarPadding = (int)res.getDimension
        (R.dimen.viewpagerindicator_markerbar_padding);
        highlightPaint = new Paint();
        highlightPaint.setColor(res.getColor(R.color.viewpager_highlight_color));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(res.getDimension
        (R.dimen.viewpagerindicator_text_size));
        textBounds = new Rect();
        // Each shadow runs from opaque black at one edge to fully transparent; the orientation
        // picks which edge is dark.
        topShadow = new GradientDrawable
        (GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] { 0xFF000000, 0 });
        topShadow.setShape(GradientDrawable.RECTANGLE);
        topShadow.setAlpha(196);
        leftShadow = new GradientDrawable
        (GradientDrawable.Orientation.LEFT_RIGHT,
            new int[] { 0xFF000000, 0 });
        leftShadow.setShape(GradientDrawable.RECTANGLE);
        leftShadow.setAlpha(128);
        rightShadow = new GradientDrawable
        (GradientDrawable.Orientation.RIGHT_LEFT,
            new int[] { 0xFF000000, 0 });
        rightShadow.setShape(GradientDrawable.RECTANGLE);
        rightShadow.setAlpha(128);
        density = res.getDisplayMetrics().density;
        scrollState = ViewPager.SCROLL_STATE_IDLE;
        // Draws this view in a software layer on API 11 and later; older versions have no
        // setLayerType, so the call is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    /**
     * Called when a new page becomes selected.
     */
    public void onPageSelected(final int position) {
        selectedPage = position;
        invalidate();
        if (position == 0 && !firstPageSeen) {
            firstPageSeen = true;
        } else if (position == 1 && !secondPageSeen) {
            secondPageSeen = true;
        } else if (position == 2 && !thirdPageSeen) {
            thirdPageSeen = true;
        }
    }
    /**
    * Called when the current page is scrolled
    * @param position The number of the first visible page
    * @param offset Float from 0 to 1 that shows how much we are scrolled
    */
    public void onPageScrolled(final int position, final float offset,
            final int offsetPix) {
        // Called again and again during a scroll; each call overwrites position and offset and
        // redraws, so onDraw animates from the latest values.
        scrollPosition = position;
        scrollOffset = offset;
        invalidate();
    }
    /*
       SCROLL_STATE_IDLE = 0; // Not scrolling
       SCROLL_STATE_DRAGGING = 1; // Being dragged
       SCROLL_STATE_SETTLING = 2; // Animating
     */
    public void onPageScrollStateChanged(final int state) {
        scrollState = state;
        invalidate();
        // When scrolling stops, the last position reported by onPageScrolled becomes the settled
        // page, and the next scroll is measured against it.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            settledPage = scrollPosition;
        }
    }

    /**
    * Draws the current title centered with its neighbours at the edges,
    * and moves them along while the pager scrolls.
    */
    @Override
    public void onDraw(final Canvas canvas) {
        // Nothing is drawn until setPager has supplied a pager, or while its adapter has no pages.
        if (pager == null || pager.getAdapter().getCount() == 0) {
            return;
        }
        final PagerAdapter adapter = pager.getAdapter();
        final int height = getHeight();
        final int width = getWidth();
        final int halfWidth = width / 2;
        final int halfHeight = height / 2;
        canvas.drawARGB(  0,    0,    0,    0);

        // Draw the top shadow.
        topShadow.setBounds(0, 0, getWidth(), (int)(4 * density + 0.5f));
        topShadow.draw(canvas);

        // The centred layout is used when the pager is idle or sits exactly on a page; otherwise
        // every title is placed from scrollOffset.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE || scrollOffset == 0) {
            final String text = adapter.getPageTitle(selectedPage).toString();
            // The baseline is halfHeight minus half of textBounds.top; top is negative, so with
            // height 48 and top -14 the baseline is 24 + 7 = 31, which centres the glyphs
            // vertically.
            textPaint.getTextBounds(text, 0,
                adapter.getPageTitle(selectedPage).length(), textBounds);
            // Half the measured width; halfWidth minus this is the left edge that centres the
            // title.
            final int textHalfWidth = textBounds.right / 2;
            // Center the current title.
            canvas.drawText(text, halfWidth - textHalfWidth,
                halfHeight - textBounds.top / 2,
                textPaint);
            // Set the typeface back to normal.
            textPaint.setTypeface(Typeface.DEFAULT);

            // Draw the underbar underneath whatever text is in the middle
            canvas.drawRect(halfWidth - textHalfWidth - markerBarPadding,
                height - markerBarHeight,
                halfWidth + textHalfWidth + markerBarPadding,
                height,
                highlightPaint);

            // Previous title at the left edge.
            if (selectedPage > 0) {
                // The previous title starts at x 0, flush with the left edge.
                final String text2 = adapter.getPageTitle(selectedPage - 1).
                toString();
                textPaint.getTextBounds(text2, 0, text2.length(), textBounds);
                canvas.drawText(text2, 0, halfHeight - textBounds.top / 2,
                    textPaint);
            }
            // Next title at the right edge.
            if (selectedPage < adapter.getCount() - 1) {
                final String text2 = adapter.getPageTitle(selectedPage + 1).
                toString();
                textPaint.getTextBounds(text2, 0, text2.length(), textBounds);
                // The next title is right-aligned by starting it at width minus its measured
                // width.
                canvas.drawText(text2, width - textBounds.right,
                    halfHeight - textBounds.top / 2,
                    textPaint);
            }
        } else {
            // x takes the left edge of each title in turn.
            int x;
            String text;
            // True only when settledPage is greater than scrollPosition: while moving back, the
            // pager reports the page to the left as position, so scrollOffset runs from 1 down to
            // 0 as that page comes in.
            if (settledPage != scrollPosition && settledPage >= scrollPosition){
                // Scrolling back towards the previous page.
                // Draw the settled page's title
                if (scrollOffset > 0.5f) {
                    // The settled title moves from centred at offset 1 to right-aligned at offset
                    // 0; with width 400 and a 100 px title, orig and dist are both 150, so offset
                    // 0.8 gives x = 150 + 30 = 180.
                    text = adapter.getPageTitle(settledPage).toString();
                    textPaint.getTextBounds(text, 0,
                        adapter.getPageTitle(settledPage).length(), textBounds);
                    final int right = textBounds.right;
                    final int textHalfWidth = right / 2;
                    final int orig = halfWidth - textHalfWidth;
                    final int dist = width - right - orig;
                    x =   orig + (int)(dist * (1.0f - scrollOffset));
                    canvas.drawText(text, x,
                        halfHeight - textBounds.top / 2, textPaint);
                    textPaint.setTypeface(Typeface.DEFAULT);

                    // Fade in its underbar
                    final int alpha = (int)(255 * ((scrollOffset - 0.5f) / 0.5f));
                    // Underbar opacity falls from 255 at offset 1 to 0 at offset 0.5; offset 0.8
                    // gives 255 * 0.6 = 153.
                    highlightPaint.setAlpha(alpha);
                    // x is the text start
                    // x + textBounds.right is the text right
                    canvas.drawRect(x - markerBarPadding, height - markerBarHeight,
                        x + textBounds.right + markerBarPadding, height,
                        highlightPaint);
                    // Full opacity is restored because the same paint draws later underbars and
                    // the color bar.
                    highlightPaint.setAlpha(255);
                } else { // < 0.5f
                    // Below the halfway point the settled title keeps sliding right but draws no
                    // underbar, since the incoming title now has it.
                    text = adapter.getPageTitle(settledPage).toString();
                    textPaint.getTextBounds(text, 0,
                        adapter.getPageTitle(settledPage).length(), textBounds);
                    final int right = textBounds.right;
                    final int textHalfWidth = right / 2;
                    final int orig = halfWidth - textHalfWidth;
                    final int dist = width - right - orig;
                    x =   orig + (int)(dist * (1.0f - scrollOffset));
                    canvas.drawText(text, x, halfHeight - textBounds.top / 2,
                        textPaint);
                }
                // Draw the next title
                if (settledPage < adapter.getCount() - 1) {
                    // The title right of the settled one starts right-aligned at offset 1 and
                    // slides out toward 2 * width at offset 0; with width 400 and a 100 px title,
                    // offset 0.5 gives 300 + 500 * 0.5 = 550, past the right edge.
                    text = adapter.getPageTitle(settledPage + 1).toString();
                    textPaint.getTextBounds(text, 0,
                        adapter.getPageTitle(settledPage + 1).length(),
                        textBounds);
                    x = width - textBounds.right;
                    x += (int)((width * 2 - x) * (1.0f - scrollOffset));
                    canvas.drawText(text, x,
                        halfHeight - textBounds.top / 2, textPaint);
                }
                // Draw the previous title
                if (settledPage > 0) {
                    // The incoming left title uses x = orig * (1 - offset), moving from the left
                    // edge at offset 1 to centred at offset 0; it shows the underbar only below
                    // the halfway point.
                    if (scrollOffset < 0.5f) {
                        text = adapter.getPageTitle(settledPage - 1).toString();
                        textPaint.getTextBounds(text, 0,
                            adapter.getPageTitle(settledPage - 1).length(),
                            textBounds);
                        final int left = 0;
                        final int textHalfWidth = textBounds.right / 2;
                        final int orig = left + halfWidth    - textHalfWidth;
                        x = (int)(orig * (1.0f - scrollOffset)) + left;
                        canvas.drawText(text, x, halfHeight - textBounds.top/2,
                            textPaint);
                        // Re-set the typeface back to normal
                        textPaint.setTypeface(Typeface.DEFAULT);

                        // Draw its underbar
                        final int alpha = (int)(255 * (1.0f -
                                scrollOffset / 0.5f));
                        // x is the text start
                        // x + textBounds.right is the text right
                        highlightPaint.setAlpha(alpha);
                        // Opacity rises from 0 at offset 0.5 to 255 at offset 0; offset 0.2 gives
                        // 255 * 0.6 = 153.
                        canvas.drawRect(x - markerBarPadding,
                            height - markerBarHeight,
                            x + textBounds.right + markerBarPadding,
                            height, highlightPaint);
                        highlightPaint.setAlpha(255);
                    } else {
                        // Same position as above, with no underbar while the settled title still
                        // holds it.
                        text = adapter.getPageTitle(settledPage - 1).toString();
                        textPaint.getTextBounds(text, 0,
                            adapter.getPageTitle(settledPage - 1).length(),
                            textBounds);
                        final int left = 0;
                        final int textHalfWidth = textBounds.right / 2;
                        final int orig = left + halfWidth    - textHalfWidth;
                        x = (int)(orig * (1.0f - scrollOffset)) + left;
                        canvas.drawText(text, x, halfHeight - textBounds.top/2,
                            textPaint);
                    }
                }
                // Draw the title two pages back
                if (settledPage > 1) {
                    // The title two pages back sits at -2 * width * offset, off screen to the left
                    // until the offset nears 0, where it reaches the left edge.
                    text = adapter.getPageTitle(settledPage - 2).toString();
                    textPaint.getTextBounds(text, 0,
                        adapter.getPageTitle(settledPage - 2).length(),
                        textBounds);
                    final int start = 0; // left
                    x = start - (int)((width * 2 + start) * scrollOffset);
                    canvas.drawText(text, x, halfHeight - textBounds.top/2,
                        textPaint);
                }
            } else {
                // Scrolling forward towards the next page.
                // Draw the current title
                if (scrollOffset < 0.5f) {
                    // Forward case: scrollPosition is the page being left and the offset grows
                    // from 0 to 1. Its title moves from centred at offset 0 to x 0 at offset 1;
                    // with main 150, offset 0.4 gives 150 - 60 = 90.
                    text = adapter.getPageTitle(scrollPosition).toString();
                    textPaint.getTextBounds(text, 0,
                        adapter.getPageTitle(scrollPosition).length(),
                        textBounds);
                    final int start = 0; // left
                    final int main = halfWidth - textBounds.right / 2;
                    x = main - (int)((main + start) * scrollOffset);
                    canvas.drawText(text, x, halfHeight - textBounds.top / 2,
                        textPaint);
                    // Re-set the typeface back to normal
                    textPaint.setTypeface(Typeface.DEFAULT);

                    // Fade out its underbar
                    final int alpha = (int)(255 * (1.0f - scrollOffset / 0.5f));
                    // x is the text start
                    // x + textBounds.right is the text right
                    highlightPaint.setAlpha(alpha);
                    // The underbar fades from 255 at offset 0 to 0 at offset 0.5; offset 0.2 gives
                    // 153.
                    canvas.drawRect(x - markerBarPadding, height - markerBarHeight,
                        x + textBounds.right + markerBarPadding,
                        height, highlightPaint);
                    highlightPaint.setAlpha(255);
                } else {
                    // Past the halfway point the leaving title keeps sliding left without an
                    // underbar.
                    text = adapter.getPageTitle(scrollPosition).toString();
                    textPaint.getTextBounds(text, 0,
                        adapter.getPageTitle(scrollPosition).length(),
                        textBounds);
                    final int start = 0; // left
                    final int main = halfWidth - textBounds.right / 2;
                    x = main - (int)((main + start) * scrollOffset);
                    canvas.drawText(text, x,
                        halfHeight - textBounds.top / 2, textPaint);
                }
                // Draw the previous title
                if (scrollPosition > 0) {
                    // The previous title moves from the left edge at offset 0 to -2 * width at
                    // offset 1.
                    text = adapter.getPageTitle(scrollPosition - 1).toString();
                    textPaint.getTextBounds(text, 0,
                        adapter.getPageTitle(scrollPosition - 1).length(),
                        textBounds);
                    final int start = 0; // left
                    x = start - (int)((width * 2 + start) * scrollOffset);
                    canvas.drawText(text, x,
                        halfHeight - textBounds.top / 2, textPaint);
                }

                // Draw the next title
                if (scrollPosition < adapter.getCount() - 1) {
                    // The next title moves from right-aligned at offset 0 to centred at offset 1;
                    // with width 400 and a 100 px title, end 300 and orig 150, so offset 0.6 gives
                    // 300 - 90 = 210. It takes the underbar above the halfway point.
                    if (scrollOffset > 0.5f) {
                        text = adapter.getPageTitle(scrollPosition + 1).toString();
                        textPaint.getTextBounds(text, 0,
                            adapter.getPageTitle(scrollPosition + 1).length(),
                            textBounds);
                        final int left = 0;
                        final int textHalfWidth = textBounds.right / 2;
                        final int orig = left + halfWidth    - textHalfWidth;
                        final int end  = left + width - textBounds.right;
                        x = end - (int)((end - orig) * scrollOffset);
                        canvas.drawText(text, x,
                            halfHeight - textBounds.top / 2, textPaint);
                        // Re-set the typeface back to normal
                        textPaint.setTypeface(Typeface.DEFAULT);

                        // Fade in its underbar
                        final int alpha = (int)(255 * ((scrollOffset - .5f) / .5f));
                        // x is the text start
                        // x + textBounds.right is the text right
                        highlightPaint.setAlpha(alpha);
                        // Opacity rises from 0 at offset 0.5 to 255 at offset 1; offset 0.8 gives
                        // 153.
                        canvas.drawRect(x - markerBarPadding, height - markerBarHeight,
                            x + textBounds.right + markerBarPadding,
                            height, highlightPaint);
                        highlightPaint.setAlpha(255);
                    } else {
                        // Before the halfway point the incoming title moves in without an
                        // underbar.
                        text = adapter.getPageTitle(scrollPosition + 1).toString();
                        textPaint.getTextBounds(text, 0,
                            adapter.getPageTitle(scrollPosition + 1).length(),
                            textBounds);
                        final int left = 0;
                        final int textHalfWidth = textBounds.right / 2;
                        final int orig = left + halfWidth    - textHalfWidth;
                        final int end  = left + width - textBounds.right;
                        x = end - (int)((end - orig) * scrollOffset);
                        canvas.drawText(text, x,
                            halfHeight - textBounds.top / 2, textPaint);
                    }
                }
                // Draw the title two pages ahead
                if (scrollPosition < adapter.getCount() - 2) {
                    // Drawn only when two more pages exist; the title starts at 2 * width and
                    // reaches the right-aligned position width - right at offset 1.
                    text = adapter.getPageTitle(scrollPosition + 2).toString();
                    textPaint.getTextBounds(text, 0,
                        adapter.getPageTitle(scrollPosition + 2).length(),
                        textBounds);
                    final int right = width * 2;
                    final int main = right - (int)((right - (width - textBounds.right)) * scrollOffset);
                    canvas.drawText(text, main,
                        halfHeight - textBounds.top / 2, textPaint);
                }
            }
        }
        // "Shadow" the edges and draw the color bar
        leftShadow.setBounds(0, 0, (int)(32 * density + 0.5f), height - colorBarHeight);
        // The side shadows end at height - colorBarHeight, so they do not cover the color bar.
        leftShadow.draw(canvas);
        rightShadow.setBounds(width - (int)(32 * density + 0.5f), 0, width, height - colorBarHeight);
        rightShadow.draw(canvas);
        // The color bar is painted last across the full width of the bottom colorBarHeight pixels,
        // over any underbar drawn there.
        canvas.drawRect(0, height - colorBarHeight, width, height, highlightPaint);
    }

    /**
     * Sets the pager whose page titles are drawn.
     */
    public void setPager(final ViewPager p) {
        // Only stores the reference; it does not register this view with the pager, so the page
        // callbacks have to be connected separately before scrolling shows.
        pager = p;
    }
    /**
     * Marks page 1 as settled before switching to it without animation, so the next scroll's
     * direction is judged from page 1; setPager must come first, because pager is dereferenced.
     */
    public void jumpToCenter() {
        settledPage = 1;
        pager.setCurrentItem(1, false);
    }
}
