package com.seltedex.android.discover.views.carousel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltedex.android.R;

import app.developer.provider.ValueSupplier;
import app.util.ScreenUtils;

/**
 * A LinearLayoutManager that snaps fling and touch-release scrolling to whole cards.
 */
public class CarouselLayoutManager extends LinearLayoutManager implements ValueSupplier {

    public float scrollFriction;
    public float densityScale;

    /** The horizontal scroll deceleration as a function of density. */
    public float deceleration;

    public int anchorPosition;

    /** Factor applied to the fling velocity in the spline computation. */
    private static final float INFLEXION = 0.35f;

    /**
     * Exponent of the fling decay spline.
     */
    public static float flingDecayExponent =
        (float) (Math.log(0.78) / Math.log(0.9));

    public Integer cardWidthOverride = null;
    public Integer cardMarginOverride = null;

    public CarouselLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

        // Friction is raised above the platform default so flings stop sooner and cover fewer
        // cards.
        this.scrollFriction = ViewConfiguration.getScrollFriction() + 0.15f;
        // Pixels per inch: density 2.0 gives 320.
        this.densityScale = context.getResources().getDisplayMetrics().density * 160f;
        this.deceleration = computeDeceleration(1.0f);
    }

    /**
     * Compute the scroll deceleration for the screen density.
     *
     * @param speed A scale factor applied to the result
     * @return The deceleration in pixels per second squared
     */
    public final float computeDeceleration(float speed) {
        // With densityScale 320 this is about 123,548 px/s² at speed 1.0.
        return 386.0878f * densityScale * speed; // 386 inches per second squared is "gravity".
    }

    /**
     * Find the position to snap to after a touch is released. An item more than half scrolled
     * out of view snaps to the next position; otherwise it snaps to the first visible one.
     */
    @Override
    public int supplyValue() {
        // With no children there is no card to measure, so position 0 is returned.
        if (getChildCount() == 0) {
            return 0;
        }

        final View child = getChildAt(0);
        anchorPosition = getPosition(child);
        final boolean moreThanHalfShowing =
            Math.abs(child.getLeft()) > child.getMeasuredWidth() / 2;
        final boolean moreThanHalfDown =
            Math.abs(child.getTop()) > child.getMeasuredHeight() / 2;
        final boolean horizontal = getOrientation() == HORIZONTAL;
        final boolean pastHalfway = (horizontal && moreThanHalfShowing)
            || moreThanHalfDown;

        // The item is past the halfway point, so snap to the next position.
        return pastHalfway ? anchorPosition + 1 : anchorPosition;
    }

    /**
     * Logarithm of the fling velocity scaled by INFLEXION, relative to friction times
     * deceleration. It is negative infinity when distance is 0.
     */
    public final double computeLogDistanceRatio(float distance) {
        return Math.log(Math.abs(distance) * INFLEXION /
            (scrollFriction * deceleration));
    }

    /**
     * @param distance The fling velocity
     * @return The distance travelled along the fling decay spline
     */
    public final double computeSplineValue(float distance) {
        double logDistanceRatio = computeLogDistanceRatio(distance);
        // flingDecayExponent is about 2.358, so the exponent factor is about 1.736.
        double ratio = Math.exp((flingDecayExponent / (flingDecayExponent - 1.0)) *
            logDistanceRatio);

        return ratio * (scrollFriction * deceleration);
    }

    public int computeFlingTarget(int velocityX, int velocityY) {
        if (getChildCount() == 0)
            return 0;

        final View anchorChild = getChildAt(0);
        int velocity;
        int distanceOrdinate;
        int cardMeasure;

        // In both orientations the card measure is taken from the width.
        if (getOrientation() == HORIZONTAL) {
            velocity = velocityX;
            distanceOrdinate = anchorChild.getLeft();
            cardMeasure = anchorChild.getWidth();
        }
        else {
            velocity = velocityY;
            distanceOrdinate = anchorChild.getTop();
            cardMeasure = anchorChild.getWidth();
        }

        return computeTargetPosition(velocity, distanceOrdinate, cardMeasure,
            getPosition(anchorChild));
    }

    public void setCardSize(int width, int margin) {
        cardWidthOverride = width;
        cardMarginOverride = margin;
    }

    public int getCardStride(Context context) {
        Resources res = context.getResources();
        int width = cardWidthOverride == null ?
            res.getDimensionPixelSize(R.dimen.discoverCarouselCardWidth) :
            cardWidthOverride;
        int margin = cardMarginOverride == null ?
            res.getDimensionPixelSize(R.dimen.discoverCarouselCardMargin) :
            cardMarginOverride;
        return 2*margin + width;
    }

    public int getCenterOffset(Context context) {
        return (ScreenUtils.getScreenWidthPx() - getCardStride(context)) / 2;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
        final int position) {
        final Context context = recyclerView.getContext();
        final int cardStride = getCardStride(context);
        // Distance in pixels from the last anchor, counted in whole strides. anchorPosition is
        // set by computeTargetPosition and supplyValue, so it is 0 until the first fling or release.
        int pixelDistance = (position - anchorPosition) * cardStride;
        final View anchorCard = findViewByPosition(anchorPosition);
        int centeringOffset;

        // If the anchor card is off screen no scroll is made.
        if (anchorCard == null) {
            return;
        }

        // How far the anchor card's centre is from the screen centre.
        centeringOffset = anchorCard.getLeft() + cardStride / 2 -
            ScreenUtils.getScreenWidthPx() / 2;

        if (centeringOffset < 0) {
            pixelDistance += centeringOffset;
        }
        else {
            pixelDistance -= centeringOffset;
        }

        recyclerView.smoothScrollBy(pixelDistance, 0);
    }

    /**
     * @param velocity Initial velocity in given axis
     * @param distanceOrdinate The top- or left-most ordinate of the view which was flung
     * @param cardStride Pixel width of the flung card
     * @param anchorIndex The list position for the chosen anchor card
     */
    public final int computeTargetPosition(int velocity, int distanceOrdinate,
        int cardStride, int anchorIndex) {
        anchorPosition = anchorIndex;

        double springDistance = computeSplineValue(velocity);

        // The spline distance is signed by the direction of the velocity, then added to the card's
        // current offset.
        double target = distanceOrdinate + (velocity > 0 ? springDistance : -springDistance);
        // Casting truncates toward zero, so a partial stride does not advance a card.
        final int flipIndex = (int) (target / cardStride);

        // A backward fling moves at most one card back; a forward fling moves at least one card
        // ahead, even at zero velocity.
        return velocity < 0 ?
            Math.max(anchorIndex + flipIndex, anchorIndex - 1) :
            anchorIndex + flipIndex + 1;
    }
}
