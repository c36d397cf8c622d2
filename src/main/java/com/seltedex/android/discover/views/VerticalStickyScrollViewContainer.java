/*
 * Moves this layout down as an ObservableScrollView scrolls, so it appears pinned near the top,
 * and can show a shadow view beneath it while pinned. setScrollingParent must be called first. It
 * registers layout watchers built with StickyOffsetListener and StickyHeightListener, and adds a
 * StickyScrollListener to the scroll view. While disabled, or until scrollOffset is known,
 * updatePosition does nothing. Disabling puts the view and the shadow back at their resting
 * positions.
 */
package com.seltedex.android.discover.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.seltedex.android.ui.ObservableScrollView;

import app.discover.common.LayoutWatcher;
import app.discover.listeners.StickyHeightListener;
import app.discover.listeners.StickyOffsetListener;
import app.discover.listeners.StickyScrollListener;

/**
 * A container that keeps itself vertically fixed at the top of an
 * {@link com.seltedex.android.ui.ObservableScrollView} while it scrolls.
 * <p/>
 * Simply:
 * - Call {@link #setScrollingParent(com.seltedex.android.ui.ObservableScrollView)}
 * - Then call {@link #setExtraOffset(int)} to tweak the offset of the view
 */
public class VerticalStickyScrollViewContainer extends LinearLayout {

    public int extraOffset = 0;
    /**
     * Resting Y values and offsets stay null until assigned; updatePosition waits for
     * scrollOffset.
     */
    public Float stickyY = null, shadowY = null;
    public Integer scrollOffset = null, shadowOffset = null;
    public ObservableScrollView scrollView;

    public View shadowView;

    public boolean enabled = true;
    public LayoutWatcher globalLayoutListener;

    public VerticalStickyScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalStickyScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static helpers like this one set a field on the given container and return the value
     * assigned.
     */
    public static Float assignStickyY(VerticalStickyScrollViewContainer container, Float stickyY) {
        container.stickyY = stickyY;
        return stickyY;
    }

    public static Integer assignShadowOffset(VerticalStickyScrollViewContainer container, Integer shadowOffset) {
        container.shadowOffset = shadowOffset;
        return shadowOffset;
    }

    public static void refreshPosition(VerticalStickyScrollViewContainer container) {
        container.updatePosition();
    }

    public static Integer assignScrollOffset(VerticalStickyScrollViewContainer container, Integer scrollOffset) {
        container.scrollOffset = scrollOffset;
        return scrollOffset;
    }

    public static View getShadowView(VerticalStickyScrollViewContainer container) {
        return container.shadowView;
    }

    public static ObservableScrollView getScrollView(VerticalStickyScrollViewContainer container) {
        return container.scrollView;
    }

    public static Float assignShadowY(VerticalStickyScrollViewContainer container, Float shadowY) {
        container.shadowY = shadowY;
        return shadowY;
    }

    /**
     * Re-enabling recomputes the position right away from the current scroll.
     */
    public void enable() {
        this.enabled = true;
        updatePosition();
    }

    public void disable() {
        this.enabled = false;
        resetPosition();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(globalLayoutListener != null) {
            // Removes the watcher that was registered on the scroll view's tree.
            globalLayoutListener.unregister();
        }
    }

    public void setExtraOffset(final int offset) {
        this.extraOffset = offset;
    }

    /**
     * @param scrollView   The scroll view whose scrolling this container follows
     */
    public void setScrollingParent(ObservableScrollView scrollView) {
        this.scrollView = scrollView;

        LayoutWatcher offsetWatcher = new LayoutWatcher(this.scrollView, new StickyOffsetListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(offsetWatcher);

        // The watcher on the scroll view is kept in a field so it can be unregistered on detach.
        globalLayoutListener = new LayoutWatcher(this.scrollView, new StickyHeightListener(this), false);
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        observeScrollView();
    }

    public void setShadowView(View v) {
        // Just hold a reference to this, it hides itself until needed
        this.shadowView = v;
        // Starts invisible; updatePosition shows it only while the container is pinned.
        this.shadowView.setVisibility(View.INVISIBLE);
    }

    public final void resetPosition() {
        setY(stickyY);

        // If we have a shadow offset, hide the shadow view
        if (this.shadowView != null && this.shadowY != null) {
            shadowView.setY(shadowY);
            shadowView.setVisibility(View.INVISIBLE);
        }
    }

    public final void updatePosition() {
        if (!enabled)   return;
        if (scrollView == null || scrollOffset == null) return;

        // Example: scrollY 500, scrollOffset 300 and extraOffset 20 give 220, so the view sits at
        // stickyY + 220. At scrollY 250 the sum is -30, and the view rests at stickyY.
        int currentStickyY = scrollView.getScrollY() - scrollOffset;
        currentStickyY += extraOffset;

        if (currentStickyY > 0) {
            setY(stickyY + currentStickyY);

            // If we have a shadow offset, show the shadow view
            if (shadowView != null) {
                // The shadow follows the container's new Y, shifted by shadowOffset.
                shadowView.setY(shadowOffset + getY());
                shadowView.setVisibility(View.VISIBLE);
            }
        } else {
            // Reset to the original position
            resetPosition();
        }
    }

    public final void observeScrollView() {
        scrollView.addScrollChangedListener(new StickyScrollListener(this));
    }







}
